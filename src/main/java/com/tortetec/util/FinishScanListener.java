package com.tortetec.util;

import java.util.ArrayList;

/**
 * Receives the addresses found by a WifiAPUtil scan, on the main thread.
 */
public interface FinishScanListener {
    void onFinishScan(ArrayList<String> clientIps);
}
