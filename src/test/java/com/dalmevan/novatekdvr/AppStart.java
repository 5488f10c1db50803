package com.dalmevan.novatekdvr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalmevan.novatekdvr.page.activity.DisclaimerActivity;
import com.nortano.tools.util.sp.SpUtil;
import com.tortetec.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;

import standin.camera.StandInCamera;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README: tools/dev.sh start [agreed] [wifi]): starts the app under Robolectric as its
 * host would, against the stand-in camera, then prints the texts of the screen it shows and saves a PNG of
 * it as target/app-start.png. "agreed": the disclaimer was accepted on an earlier launch; "wifi": the phone
 * joins the camera's Wi-Fi. Run by that command only, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInCamera camera = StandInCamera.start(Util.getDeciceIP(), new File("stubs/camera-media"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the runtime permissions a user grants
            String[] permissions = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(permissions);
            if (Boolean.getBoolean("start.agreed")) {
                SpUtil.putBoolean("check_disclaimer", true);
            }
            Activity shown = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            settle(1000);
            if (Boolean.getBoolean("start.wifi")) {
                joinWifi(app, camera.value(3003));
                settle(3000);
            }
            System.out.println("Screen: " + shown.getClass().getSimpleName());
            printTexts(shown.getWindow().getDecorView());
            savePng(shown.getWindow().getDecorView(), new File("target/app-start.png"));
        } finally {
            camera.stop();
        }
    }

    /** The phone joins the camera's Wi-Fi: the connection is set and the system's broadcasts go out. */
    private static void joinWifi(Context context, String ssid) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Lets the app's threads talk to the camera and their results reach the main thread. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getAbsolutePath());
    }
}
