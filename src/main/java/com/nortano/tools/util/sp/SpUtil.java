/*
 * One private preferences file named config, shared by the whole app. getBoolean and putBoolean
 * throw a NullPointerException until init has run.
 */
package com.nortano.tools.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences; BaseApplication calls init before any screen reads them.
 */
public class SpUtil {

    private static final String SP_NAME = "config";
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes in the background: the value can be read at once, but the disk write
        // finishes later.
        sp.edit().putBoolean(key, value).apply();
    }
}
