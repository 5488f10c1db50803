/*
 * Opens the Mine tab of MainActivity and checks where its rows lead: the licence page in
 * WebViewActivity, HelpActivity, AboutActivity and, depending on connection and recording state,
 * SettingActivity. One test instead reads the licence link inside DisclaimerActivity under two
 * locales. Screens are built through setup, which records every controller so tearDown can destroy
 * them all. Only the settings test starts a StandInCamera, and tearDown stops it when present.
 * open checks both the Intent a row started and that the new screen shows its back button.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.await;
import static com.dalmevan.novatekdvr.Phone.setWifi;
import static com.dalmevan.novatekdvr.Phone.tap;
import static com.dalmevan.novatekdvr.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.AboutActivity;
import com.dalmevan.novatekdvr.page.activity.DisclaimerActivity;
import com.dalmevan.novatekdvr.page.activity.HelpActivity;
import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.dalmevan.novatekdvr.page.activity.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** The Mine tab (licence, help, about, the settings row's refusals) and the disclaimer's licence link. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The resumed main screen from mineTab, read by tap and text in every test but the disclaimer
     * one.
     */
    private MainActivity main;
    private StandInCamera camera;

    @After
    public void tearDown() {
        // Destroyed in the order they were built, so the main screen goes first when mineTab ran
        // first.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        if (camera != null) camera.stop();
    }

    @Test
    public void licenceHelpAndAboutFromTheMineTab() throws Exception {
        mineTab();
        Activity web = open(R.id.tv_user_license_privacy, WebViewActivity.class);
        assertEquals(app.getString(R.string.agree_title), text(web, R.id.tv_title));
        // Under the default locale the English asset is loaded.
        assertEquals("file:///android_asset/user_license_privacy_en.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        web.findViewById(R.id.tv_tool_bar_left_btn).performClick();
        // The toolbar's back button finishes the web screen.
        assertTrue(web.isFinishing());

        Activity help = open(R.id.tv_help, HelpActivity.class);
        assertEquals(app.getString(R.string.help), text(help, R.id.tv_title));

        Activity about = open(R.id.tv_about, AboutActivity.class);
        assertEquals(app.getString(R.string.version) + " : 1.0.6", text(about, R.id.tv_version));
        assertEquals(app.getString(R.string.official_website) + " : www.baidu.com", text(about, R.id.tv_official_website));
        // Compared as a resource id, so the logo must be set from that mipmap rather than a
        // decoded bitmap.
        assertEquals(R.mipmap.icon_logo_pharos_round,
                shadowOf(((ImageView) about.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());

        // a site named in the meta-data replaces the default
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("official_website_address", "www.example.com");
        // The meta-data was changed in the package manager's stored info before About opens again,
        // so the new screen reads the new value when it is created.
        about = open(R.id.tv_about, AboutActivity.class);
        assertEquals(app.getString(R.string.official_website) + " : www.example.com", text(about, R.id.tv_official_website));
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void disclaimerLinkOpensTheLicenceForThePhonesLanguage() {
        DisclaimerActivity disclaimer = setup(Robolectric.buildActivity(DisclaimerActivity.class));
        TextView content = disclaimer.findViewById(R.id.tv_agree_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The agreement text must hold exactly one clickable span.
        assertEquals(1, links.length);
        links[0].onClick(content);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("file:///android_asset/user_license_privacy_tch.html", intent.getStringExtra("url"));

        // Changing qualifiers after setup and clicking the same span again gives the ch asset, so
        // the link picks its file from the locale at click time.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        links[0].onClick(content);
        assertEquals("file:///android_asset/user_license_privacy_ch.html",
                shadowOf(app).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void settingsRefusedUntilConnectedAndNotRecording() throws Exception {
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        mineTab();
        // Before any Wi-Fi the settings row only toasts device_not_connect.
        tap(main, R.id.tv_set);
        assertEquals(app.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());

        // Joins with the SSID the camera holds under 3003, so the app sees its own camera.
        setWifi(true, camera.value(3003));
        await(() -> text(main, R.id.tv_btn).equals(app.getString(R.string.preview)));
        NVTKitModel.recordStart();
        // The camera's 2016 value reads 1 straight after recordStart, with no wait.
        assertEquals("1", camera.value(2016));
        // Switching away and back to the Mine tab makes the app query the camera's status again.
        selectTab(0);
        selectTab(2);
        // Cleared so the toast checked while polling can only come from a tap made after this
        // point.
        ShadowToast.reset();
        // until the status query has answered, a tap is refused as busy or goes through on the old status
        await(() -> { tap(main, R.id.tv_set); return app.getString(R.string.recording).equals(ShadowToast.getTextOfLatestToast()); });
        while (shadowOf(app).getNextStartedActivity() != null) ;

        NVTKitModel.recordStop();
        selectTab(0);
        selectTab(2);
        // Each poll taps again and takes one started Intent; a non-matching one is dropped and the
        // loop goes on until a tap starts SettingActivity.
        await(() -> { tap(main, R.id.tv_set); Intent i = shadowOf(app).getNextStartedActivity();
            return i != null && SettingActivity.class.getName().equals(i.getComponent().getClassName()); });
    }

    private void mineTab() {
        // The main screen is built and resumed, 300 ms pass on the looper clock, then tab 2, the
        // Mine tab, is selected.
        main = setup(Robolectric.buildActivity(MainActivity.class));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);   // the network receiver registers
        selectTab(2);
    }

    private void selectTab(int i) {
        ((TabLayout) main.findViewById(R.id.ll_bottom_btn)).getTabAt(i).select();
        // Selecting a tab posts work to the main looper; idle runs it before the caller reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open(int row, Class<? extends Activity> screen) {
        tap(main, row);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = setup(Robolectric.buildActivity(screen, intent));
        // Every screen opened from these rows must show its toolbar back button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tool_bar_left_btn).getVisibility());
        return activity;
    }

    private <T extends Activity> T setup(ActivityController<T> screen) {
        // The controller is recorded before setup runs, so it is in screens even if setup throws.
        screens.add(screen);
        return screen.setup().get();
    }
}
