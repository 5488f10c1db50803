/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: the map view, a real (empty) FrameLayout holding
 * a BaiduMap that is never null.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap();
    private boolean mResumed;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options != null) {
            mMap.getUiSettings().setCompassEnabled(options.mCompassEnabled);
        }
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void onResume() {
        mResumed = true;
    }
}
