package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.SDCardInfoActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.dalmevan.novatekdvr.page.activity.SettingDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** Issue 7: the camera's settings, from the Mine tab, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    @Test
    public void settingsFromMineTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        joinWifi(camera.value(3003));
        await(() -> text(main.get(), R.id.tv_btn).equals(app.getString(R.string.preview)));
        NVTKitModel.recordStart();
        TabLayout tabs = main.get().findViewById(R.id.ll_bottom_btn);
        tabs.getTabAt(2).select();
        View set = main.get().findViewById(R.id.tv_set);
        await(() -> click(set) && app.getString(R.string.recording).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
        System.out.println("XX refused while recording");

        NVTKitModel.recordStop();
        tabs.getTabAt(0).select();
        tabs.getTabAt(2).select();
        await(() -> click(set) && shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity s = setting.get();
        await(() -> text(s, R.id.tv_cyclic_record).equals("3MIN"));
        System.out.println("XX loaded");

        // a toggle
        s.findViewById(R.id.iv_wdr).performClick();
        await(() -> "1".equals(camera.value(2004)) && s.findViewById(R.id.iv_wdr).isSelected());
        System.out.println("XX toggled");

        // a list choice
        s.findViewById(R.id.ll_cyclic_record).performClick();
        ActivityController<SettingDetailActivity> detail = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rv = detail.get().findViewById(R.id.rv_detail);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        System.out.println("XX rows " + rv.getChildCount());
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        rv.getChildAt(1).performClick();
        await(() -> "1".equals(camera.value(2003)) && detail.get().isFinishing());
        detail.pause().stop().destroy();
        setting.pause().resume();
        await(() -> text(s, R.id.tv_cyclic_record).equals("1MIN"));
        System.out.println("XX listed");

        // the network cache takes digits only
        s.findViewById(R.id.fl_network_cache).performClick();
        View dialog = DialogUtil.mDialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.obririx.widget.R.id.edit_content)).setText("12a");
        assertFalse(dialog.findViewById(com.obririx.widget.R.id.btn2).isEnabled());
        assertEquals("must be number", text(dialog, com.obririx.widget.R.id.tv_tips));
        ((EditText) dialog.findViewById(com.obririx.widget.R.id.edit_content)).setText("500");
        dialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        await(() -> text(s, R.id.tv_network_cache).equals("500 ms"));
        System.out.println("XX cache");

        // map choice
        s.findViewById(R.id.fl_map_choose).performClick();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((android.widget.ListView) root.getChildAt(1)).performItemClick(null, 1, 1);
        await(() -> text(s, R.id.tv_map_choose).equals("BAIDU MAP"));
        System.out.println("XX map " + app.getSharedPreferences("MAP", 0).getInt("type", 0));

        // SSID
        java.lang.reflect.Field en = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        en.setAccessible(true);
        System.out.println("XX enabled " + en.get(null));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("XX enabled " + en.get(null) + " " + shadowOf(Looper.getMainLooper()).isIdle()+ " " + shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("XX enabled " + en.get(null));
        click(s.findViewById(R.id.ll_ssid_name));
        dialog = DialogUtil.mDialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.obririx.widget.R.id.edit_content)).setText("NEWCAM");
        dialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        await(() -> "NEWCAM".equals(camera.value(3003)));
        System.out.println("XX ssid");

        // reset
        click(s.findViewById(R.id.fl_format_dvr));
        dialog = DialogUtil.mDialog.getWindow().getDecorView();
        dialog.findViewById(com.obririx.widget.R.id.btn2).performClick();
        await(() -> "0".equals(camera.value(2004)) && s.isFinishing());
        System.out.println("XX reset " + ShadowToast.getTextOfLatestToast());

        setting.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    @Test
    public void sdCardInfo() throws Exception {
        ActivityController<SDCardInfoActivity> c = Robolectric.buildActivity(SDCardInfoActivity.class).setup();
        Activity a = c.get();
        await(() -> text(a, R.id.tv_sd_card_space).endsWith("GB"));
        System.out.println("XX " + text(a, R.id.tv_sd_card_state) + " " + text(a, R.id.tv_sd_card_space));
        a.findViewById(R.id.fl_card_format).performClick();
        DialogUtil.mDialog.getWindow().getDecorView().findViewById(com.obririx.widget.R.id.btn2).performClick();
        await(() -> text(a, R.id.tv_sd_card_space).equals("32 GB"));
        assertEquals(0, new File(camera.dir(), "CARDV/MOVIE").list().length);
        c.pause().stop().destroy();
    }

    private static boolean click(View v) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        System.out.println("XX click " + ShadowToast.getTextOfLatestToast() + " " + ShadowToast.shownToastCount() + " " + v.isShown());
        return true;
    }

    private static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** The loading dialog a screen shows while it asks the camera came and went. */
    private static void awaitLoading(int shownBefore) throws Exception {
        await(() -> ShadowDialog.getShownDialogs().size() > shownBefore && DialogUtil.mLoadingDialog == null);
    }

    private void joinWifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
