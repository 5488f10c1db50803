/*
 * Walks the camera's settings from the third tab of MainActivity against a StandInCamera: opening
 * SettingActivity, toggling WDR, following a pushed notification, choosing a cyclic-record option
 * in SettingDetailActivity and entering a network cache value in a dialog. Each step checks both
 * the camera's stored value and what the screen shows, waiting with Phone.await until the two
 * agree. The phone is first joined to the camera's Wi-Fi and the test waits until tv_btn offers
 * the preview; the camera is started in setUp and stopped in tearDown.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.await;
import static com.dalmevan.novatekdvr.Phone.setWifi;
import static com.dalmevan.novatekdvr.Phone.tap;
import static com.dalmevan.novatekdvr.Phone.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.dalmevan.novatekdvr.page.activity.SettingDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.obririx.widget.utils.DialogUtil;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** The camera's settings from the Mine tab, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        // Granted before the camera or any screen exists.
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
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);   // the network receiver registers
        // The Wi-Fi name given is the camera's value 3003; the wait below ends once tv_btn shows
        // the preview label.
        setWifi(true, camera.value(3003));
        await(() -> text(main.get(), R.id.tv_btn).equals(app.getString(R.string.preview)));

        // the Mine tab's settings entry (its refusals: MineTabTest)
        ((TabLayout) main.get().findViewById(R.id.ll_bottom_btn)).getTabAt(2).select();
        View set = main.get().findViewById(R.id.tv_set);
        // The tap is repeated inside the condition until a start appears, so a tap that starts
        // nothing is simply tried again; peek leaves the intent queued for getNextStartedActivity
        // below.
        await(() -> { tap(set); return shadowOf(app).peekNextStartedActivity() != null; });

        // the screen shows the camera's values and menu
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SettingActivity s = setting.get();
        // 3MIN is the camera's starting cyclic-record value; seeing it means the screen has loaded
        // the camera's settings.
        await(() -> text(s, R.id.tv_cyclic_record).equals("3MIN"));
        assertEquals("STANDIN_CARDV_1.0", text(s, R.id.tv_fw_version));

        // a toggle
        tap(s, R.id.iv_wdr);
        // The camera's value 2004 and the view's selection are awaited together, since the view
        // may change only after the reply.
        await(() -> "1".equals(camera.value(2004)) && s.findViewById(R.id.iv_wdr).isSelected());
        // the camera's auto test asks for WDR off: the setting is sent and shown
        camera.notify("140&0");
        await(() -> "0".equals(camera.value(2004)) && !s.findViewById(R.id.iv_wdr).isSelected());

        // a list choice: the current option ticked, another one sent and shown back
        tap(s, R.id.ll_cyclic_record);
        // The settings screen is paused while the detail screen is in front and resumed once that
        // has closed, before tv_cyclic_record is checked again.
        setting.pause();
        ActivityController<SettingDetailActivity> detail = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rows = detail.get().findViewById(R.id.rv_detail);
        // Measured and laid out by hand in a 1000 by 2000 box; without a layout pass the
        // RecyclerView has no child rows for getChildAt to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Row 2 carries the tick for the current 3MIN; row 1 is then tapped, which sets the
        // camera's value 2003 to "1" and later shows 1MIN.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        rows.getChildAt(1).performClick();
        // The detail screen finishes itself once the choice has been sent.
        await(() -> "1".equals(camera.value(2003)) && detail.get().isFinishing());
        detail.pause().stop().destroy();
        setting.resume();
        await(() -> text(s, R.id.tv_cyclic_record).equals("1MIN"));

        // the network cache takes digits only
        tap(s, R.id.fl_network_cache);
        // mDialog holds the dialog DialogUtil opened last, here the network cache input.
        View dialog = DialogUtil.mDialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("12a");
        // A non-digit in the text disables btn2 and puts the tip into tv_tips.
        assertFalse(dialog.findViewById(R.id.btn2).isEnabled());
        assertEquals("must be number", ((TextView) dialog.findViewById(R.id.tv_tips)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("500");
        dialog.findViewById(R.id.btn2).performClick();
        // The accepted 500 is shown back with a " ms" suffix.
        await(() -> text(s, R.id.tv_network_cache).equals("500 ms"));

        setting.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
