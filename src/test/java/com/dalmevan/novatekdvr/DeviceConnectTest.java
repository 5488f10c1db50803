package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ProfileItem;
import com.tortetec.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** Issue 5: the phone joins the camera's Wi-Fi and the Device tab shows the connection. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInCamera camera;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);   // the network receiver registers
    }

    @After
    public void tearDown() {
        if (camera != null) camera.stop();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void joinCameraWifiThenLoseIt() throws Exception {
        camera.set(3024, "0");   // no SD card
        setWifi(true, "CARDV-8899");
        await(() -> text(R.id.tv_btn).equals(app.getString(R.string.preview)));
        await(() -> text(R.id.tv_device_name).equals(app.getString(R.string.connect_device_name) + "CARDV-8899"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        await(() -> today.equals(camera.value(3005)) && camera.value(3006) != null);
        await(() -> !NVTKitModel.isRecAble);
        main.get().findViewById(R.id.rl_device).performClick();   // the Folder tab follows too
        assertEquals(app.getString(R.string.sd_card_error), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();   // ButterKnife takes one click per frame
        main.get().findViewById(R.id.tv_set).performClick();   // and the Mine tab
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        new ProfileItem();   // the camera's menu, as the settings screen loads it
        assertFalse(ProfileItem.list_cyclic_rec.isEmpty());

        setWifi(false, null);
        await(() -> text(R.id.tv_btn).equals(app.getString(R.string.to_connect_device)));
        assertEquals(app.getString(R.string.device_not_connect), text(R.id.tv_device_name));
        assertTrue(ProfileItem.list_cyclic_rec.isEmpty());
        main.get().findViewById(R.id.rl_device).performClick();
        assertEquals(app.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();   // ButterKnife takes one click per frame
        main.get().findViewById(R.id.tv_btn).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiWithoutCameraStaysNotConnected() throws Exception {
        camera.stop();
        camera = null;
        setWifi(true, "HomeWifi");
        for (int i = 0; i < 50; i++) { Thread.sleep(20); ShadowLooper.idleMainLooper(); }
        assertEquals(app.getString(R.string.to_connect_device), text(R.id.tv_btn));
        assertEquals(app.getString(R.string.device_not_connect), text(R.id.tv_device_name));
    }

    @Test
    public void locationDeniedNameFromCamera() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setWifi(true, null);   // without location the phone hides the SSID
        await(() -> shadowOf(main.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.get_permission_fail), ShadowToast.getTextOfLatestToast());
        await(() -> text(R.id.tv_device_name).equals(app.getString(R.string.connect_device_name) + "CARDV-STANDIN"));
    }

    private String text(int id) {
        return ((TextView) main.get().findViewById(id)).getText().toString();
    }

    private void setWifi(boolean connected, String ssid) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(info).setSSID(ssid);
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
