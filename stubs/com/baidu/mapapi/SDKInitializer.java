/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: the SDK's start-up call; this stand-in needs no key and keeps
 * only the context.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
