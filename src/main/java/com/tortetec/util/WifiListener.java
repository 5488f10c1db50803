package com.tortetec.util;

/**
 * Receives Wi-Fi status texts from WifiAPUtil, on the main thread.
 */
public interface WifiListener {
    void onWpsCallback(String status);
}
