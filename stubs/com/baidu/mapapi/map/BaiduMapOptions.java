/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: the options a MapView is built with.
 */
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    boolean mCompassEnabled = true;

    public BaiduMapOptions compassEnabled(boolean enabled) {
        mCompassEnabled = enabled;
        return this;
    }
}
