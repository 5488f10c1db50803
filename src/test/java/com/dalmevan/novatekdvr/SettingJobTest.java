package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** Issue 7: the camera's settings from the Mine tab, against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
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
        joinWifi(camera.value(3003));
        await(() -> text(main.get().findViewById(R.id.tv_btn)).equals(app.getString(R.string.preview)));

        // the Mine tab's settings entry (its refusals: MineTabTest)
        ((TabLayout) main.get().findViewById(R.id.ll_bottom_btn)).getTabAt(2).select();
        View set = main.get().findViewById(R.id.tv_set);
        await(() -> click(set) && shadowOf(app).peekNextStartedActivity() != null);

        // the screen shows the camera's values and menu
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        SettingActivity s = setting.get();
        await(() -> text(s.findViewById(R.id.tv_cyclic_record)).equals("3MIN"));
        assertEquals("STANDIN_CARDV_1.0", text(s.findViewById(R.id.tv_fw_version)));

        // a toggle
        click(s.findViewById(R.id.iv_wdr));
        await(() -> "1".equals(camera.value(2004)) && s.findViewById(R.id.iv_wdr).isSelected());

        // a list choice: the current option ticked, another one sent and shown back
        click(s.findViewById(R.id.ll_cyclic_record));
        setting.pause();
        ActivityController<SettingDetailActivity> detail = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView rows = detail.get().findViewById(R.id.rv_detail);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.iv_selected).getVisibility());
        rows.getChildAt(1).performClick();
        await(() -> "1".equals(camera.value(2003)) && detail.get().isFinishing());
        detail.pause().stop().destroy();
        setting.resume();
        await(() -> text(s.findViewById(R.id.tv_cyclic_record)).equals("1MIN"));

        // the network cache takes digits only
        click(s.findViewById(R.id.fl_network_cache));
        View dialog = DialogUtil.mDialog.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("12a");
        assertFalse(dialog.findViewById(R.id.btn2).isEnabled());
        assertEquals("must be number", text(dialog.findViewById(R.id.tv_tips)));
        ((EditText) dialog.findViewById(R.id.edit_content)).setText("500");
        dialog.findViewById(R.id.btn2).performClick();
        await(() -> text(s.findViewById(R.id.tv_network_cache)).equals("500 ms"));

        setting.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** Clicks once the main thread has run what is due (ButterKnife drops a click until then). */
    private static boolean click(View v) throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        return true;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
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

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
