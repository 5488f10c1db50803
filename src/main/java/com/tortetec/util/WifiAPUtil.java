/*
 * Wraps the phone's Wi-Fi and hotspot controls and a client scan. The constructor stores the
 * system WifiManager in a static field that every other method reads, so it must run before them.
 * Without it, the reflective calls fail inside their catch blocks and report false, DISABLED or
 * null. Scans each run on a new thread, read the ARP table or probe one address, and hand their
 * result list to report, which posts it to the main looper.
 */
package com.tortetec.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;

/**
 * The phone's Wi-Fi and hotspot: WifiManager (its hidden hotspot methods through reflection) and
 * the ARP table for the hotspot's clients. Scan results come back on the main thread.
 */
public class WifiAPUtil {
    private static final String TAG = "WifiAPUtil";

    private static WifiManager wifiManager;
    private static WifiListener wifiListener;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WifiAPUtil(Context context, WifiListener listener) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiListener = listener;
    }

    public static boolean setWifiEnabled(boolean enabled) {
        // Without a constructed instance, wifiManager is null and this returns false without
        // calling the system.
        return wifiManager != null && wifiManager.setWifiEnabled(enabled);
    }

    public static boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
        try {
            // The hidden method is looked up on each call; a missing method, a refused call or a
            // null wifiManager all end in the catch and give false.
            Method method = WifiManager.class.getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            return (Boolean) method.invoke(wifiManager, wifiConfig, enabled);
        } catch (Exception e) {
            Log.e(TAG, "setWifiApEnabled: " + e);
            return false;
        }
    }

    /** The hotspot state; DISABLED when the system does not tell it. */
    public static Util.WIFI_AP_STATE getWifiApState() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApState");
            int state = (Integer) method.invoke(wifiManager);
            // WIFI_AP_STATE_DISABLING..FAILED are 10..14; any other number tells no state
            if (state < 10 || state > 14) {
                return Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
            }
            // Example: 13 gives values()[3], WIFI_AP_STATE_ENABLED, and 10 gives DISABLING, so the
            // enum's order must stay aligned with 10..14.
            return Util.WIFI_AP_STATE.values()[state - 10];
        } catch (Exception e) {
            Log.e(TAG, "getWifiApState: " + e);
            return Util.WIFI_AP_STATE.WIFI_AP_STATE_DISABLED;
        }
    }

    private static WifiConfiguration getWifiApConfiguration() {
        try {
            Method method = WifiManager.class.getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(wifiManager);
        } catch (Exception e) {
            Log.e(TAG, "getWifiApConfiguration: " + e);
            return null;
        }
    }

    public static String getWifiApSSID() {
        WifiConfiguration config = getWifiApConfiguration();
        // Null when the configuration could not be read.
        return config == null ? null : config.SSID;
    }

    public static String getWifiApPWD() {
        WifiConfiguration config = getWifiApConfiguration();
        return config == null ? null : config.preSharedKey;
    }

    public static String getDeviceMac() {
        if (wifiManager == null) {
            return null;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /** Reports [ip] when ip answers within gap ms, else an empty list. */
    public static void checkDeviceConnect(final String ipAddress, final int gap, final FinishScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> found = new ArrayList<>();
                // Blocks this worker thread for up to gap ms; an unknown host counts as
                // unreachable.
                if (isReachable(ipAddress, gap)) {
                    found.add(ipAddress);
                }
                report(listener, found);
            }
        }).start();
    }

    /** Reports the addresses in the ARP table; with onlyReachable, those that answer within gap ms. */
    public static void getClientList(final boolean onlyReachable, final int gap, final FinishScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<String> found = new ArrayList<>();
                try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
                    // The first line holds column titles and is read only to skip it.
                    String line = reader.readLine(); // header
                    while ((line = reader.readLine()) != null) {
                        // Columns are split on runs of whitespace: field 0 is the IP address and
                        // field 3 the hardware address; shorter lines and all-zero hardware
                        // addresses are skipped.
                        String[] fields = line.trim().split("\\s+");
                        if (fields.length < 4 || fields[3].equals("00:00:00:00:00:00")) {
                            continue;
                        }
                        // Probes run one after another, so with onlyReachable the scan can take up
                        // to gap ms per listed entry.
                        if (!onlyReachable || isReachable(fields[0], gap)) {
                            found.add(fields[0]);
                        }
                    }
                } catch (IOException e) {
                    // A read failure still reports, with the addresses gathered before it,
                    // possibly none.
                    Log.e(TAG, "getClientList: " + e);
                }
                report(listener, found);
            }
        }).start();
    }

    private static boolean isReachable(String ip, int timeout) {
        try {
            return InetAddress.getByName(ip).isReachable(timeout);
        } catch (IOException e) {
            return false;
        }
    }

    private static void report(final FinishScanListener listener, final ArrayList<String> found) {
        // With no listener, the result is dropped.
        if (listener == null) {
            return;
        }
        // Posting moves the callback to the main thread, whichever thread ran the scan.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinishScan(found);
            }
        });
    }
}
