/*
 * Drives MainActivity under Robolectric through Wi-Fi changes made by Phone.setWifi, against a
 * StandInCamera listening at Util.getDeciceIP(). It checks what the Device tab's button and name
 * label show, which toasts the tab entries raise and which screens they start. Each test gets a
 * fresh camera and main screen from setUp, with fine location granted so the phone can report an
 * SSID, and tearDown stops whichever of the two exist. The app talks to the camera on its own
 * threads and posts back, so checks after a Wi-Fi change poll through Phone.await or waitFor
 * instead of reading once.
 */
package com.dalmevan.novatekdvr;

import static com.dalmevan.novatekdvr.Phone.await;
import static com.dalmevan.novatekdvr.Phone.setWifi;
import static com.dalmevan.novatekdvr.Phone.tap;
import static com.dalmevan.novatekdvr.Phone.text;
import static com.dalmevan.novatekdvr.Phone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.dalmevan.novatekdvr.page.activity.MainActivity;
import com.dalmevan.novatekdvr.page.activity.SettingActivity;
import com.obririx.widget.utils.DialogUtil;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import standin.camera.StandInCamera;

/** The phone joins the camera's Wi-Fi and the Device tab shows the connection. */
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
        // camera is null here after wifiWithoutCameraStaysNotConnected has stopped it itself, so
        // the check keeps stop from running a second time.
        if (camera != null) camera.stop();
        if (main != null) main.pause().stop().destroy();
    }

    @Test
    public void joinCameraWifiThenLoseIt() throws Exception {
        camera.set(3024, "0");   // no SD card
        // Writes autoRecord=false into the app's SET preferences before the phone joins, so the
        // later resume takes the no-auto-record path.
        app.getSharedPreferences("SET", Context.MODE_PRIVATE).edit().putBoolean("autoRecord", false).apply();
        // The SSID is given, so the name label must show it right after the connect_device_name
        // prefix.
        setWifi(true, "CARDV-8899");
        await(() -> text(main.get(), R.id.tv_btn).equals(app.getString(R.string.preview)));
        await(() -> text(main.get(), R.id.tv_device_name).equals(app.getString(R.string.connect_device_name) + "CARDV-8899"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Waits until the app has written today's date, in yyyy-MM-dd form, to the camera's 3005
        // value and any value to 3006.
        await(() -> today.equals(camera.value(3005)) && camera.value(3006) != null);
        // with auto-record off, the loading dialog of the main screen's resume closes (else after 6 s)
        main.pause().resume();
        await(() -> DialogUtil.mLoadingDialog != null);
        // Polls 20 times with the clock moving 100 ms a poll, about 2 s of looper time, well under
        // the 6 s fallback; a dialog still open then fails the assert.
        assertTrue(waitFor(() -> DialogUtil.mLoadingDialog == null, 20, 100));
        // isRecAble is a static flag; it must read false once the camera has reported the card
        // state set at the start.
        await(() -> !NVTKitModel.isRecAble);
        tap(main.get(), R.id.rl_device);   // the Folder tab follows too
        // The Folder tab refuses with the sd_card_error toast instead of opening.
        assertEquals(app.getString(R.string.sd_card_error), ShadowToast.getTextOfLatestToast());
        tap(main.get(), R.id.tv_set);   // and the Mine tab
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // list_cyclic_rec is static and is read straight after construction with no wait, so the
        // constructor fills it before returning.
        new ProfileItem();   // the camera's menu, as the settings screen loads it
        assertFalse(ProfileItem.list_cyclic_rec.isEmpty());

        setWifi(false, null);
        await(() -> text(main.get(), R.id.tv_btn).equals(app.getString(R.string.to_connect_device)));
        assertEquals(app.getString(R.string.device_not_connect), text(main.get(), R.id.tv_device_name));
        // The static list filled while connected is empty again after the drop, with no wait
        // beyond the button's text change.
        assertTrue(ProfileItem.list_cyclic_rec.isEmpty());
        tap(main.get(), R.id.rl_device);
        assertEquals(app.getString(R.string.device_not_connect), ShadowToast.getTextOfLatestToast());
        // While not connected the button sends the user to the system Wi-Fi settings.
        tap(main.get(), R.id.tv_btn);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiWithoutCameraStaysNotConnected() throws Exception {
        camera.stop();
        camera = null;
        setWifi(true, "HomeWifi");
        // The lambda never succeeds, so all 50 polls run, each sleeping 20 ms with the clock
        // standing: about 1 s of real time for the app's threads to try the camera.
        waitFor(() -> false, 0, 50);   // a second passes
        assertEquals(app.getString(R.string.to_connect_device), text(main.get(), R.id.tv_btn));
        assertEquals(app.getString(R.string.device_not_connect), text(main.get(), R.id.tv_device_name));
    }

    @Test
    public void locationDeniedNameFromCamera() throws Exception {
        // Denying location makes the app ask for it, and setWifi with null leaves the SSID unset,
        // as a phone without location would.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setWifi(true, null);   // without location the phone hides the SSID
        // The test answers the request itself with DENIED, since Robolectric records the request
        // without showing a system dialog.
        await(() -> shadowOf(main.get()).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.get_permission_fail), ShadowToast.getTextOfLatestToast());
        // With no SSID from the phone, the name shown is the one the camera reports.
        await(() -> text(main.get(), R.id.tv_device_name).equals(app.getString(R.string.connect_device_name) + "CARDV-STANDIN"));
    }
}
