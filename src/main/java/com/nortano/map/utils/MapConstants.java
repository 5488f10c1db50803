/*
 * Reads the Baidu map key from the app's manifest meta-data at run time.
 */
package com.nortano.map.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class MapConstants {

    /**
     * The manifest meta-data the Baidu map SDK reads its key from.
     */
    public static final String BAIDU_LBS_APP_KEY = "com.baidu.lbsapi.API_KEY";

    /**
     * 百度地图 key；没有配置时返回 null
     */
    public static String getBaiduLBSAppKey(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without any meta-data gives a null bundle; the check turns that into a
            // null return instead of a NullPointerException.
            return metaData == null ? null : metaData.getString(BAIDU_LBS_APP_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup of the app's own package; treated like a missing key.
            return null;
        }
    }
}
