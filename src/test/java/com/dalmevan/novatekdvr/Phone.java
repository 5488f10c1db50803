package com.dalmevan.novatekdvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What a phone does for the tests: taps (ButterKnife takes one tap a frame, so the frame runs after it), waits
 * while the main looper runs (the app talks to the stand-in camera on its own threads and posts back), and joins
 * or loses Wi-Fi (the connection Robolectric reports, then the system's broadcast).
 */
final class Phone {
    private Phone() {
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls c about every 20 ms, at most polls times, while the main looper runs what is due, its clock moving
     * tick ms a poll (0: it stands); returns c's value once it is neither null nor false, else the last one.
     */
    static <T> T waitFor(Callable<T> c, long tick, int polls) throws Exception {
        T t = null;
        for (int i = 0; i < polls && (t == null || Boolean.FALSE.equals(t)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(tick));
            t = c.call();
        }
        return t;
    }

    /** Waits up to ~5 s, the main looper's clock standing, for cond to hold; fails when it never does. */
    static void await(Callable<Boolean> cond) throws Exception {
        assertTrue(waitFor(cond, 0, 250));
    }

    /** Runs the main looper, its clock with it, for about millis. */
    static void idle(long millis) throws Exception {
        waitFor(() -> null, 50, (int) (millis / 20));
    }

    /** The phone's Wi-Fi connects (to ssid; null: a name hidden from the app) or drops. */
    static void setWifi(boolean connected, String ssid) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
