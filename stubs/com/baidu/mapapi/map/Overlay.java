/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: something drawn on the map; removing it takes it
 * off the map's overlay list.
 */
package com.baidu.mapapi.map;

public class Overlay {

    BaiduMap mMap;
    private boolean mRemoved;

    Overlay() {
    }

    public boolean isRemoved() {
        return mRemoved;
    }

    public void remove() {
        if (mRemoved) {
            return;
        }
        mRemoved = true;
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }
}
