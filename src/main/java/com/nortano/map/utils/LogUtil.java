/*
 * Sends error-level messages to Android's log, using the tag MAP when none is given.
 */
package com.nortano.map.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "MAP";

    public static void e(String log) {
        e(TAG, log);
    }

    public static void e(String tag, String log) {
        Log.e(tag, log);
    }
}
