/*
 * Thin wrapper over android.util.Log.e that uses the fixed tag "test" when none is given.
 */
package com.nortano.tools.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "test";
    public static void e(String msg) {
        e(TAG, msg);
    }
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
