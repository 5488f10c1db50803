/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: a line overlay through its points.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline extends Overlay {

    private final List<LatLng> mPoints;
    final int width;
    final int color;

    Polyline(PolylineOptions o) {
        mPoints = o.mPoints == null ? new ArrayList<LatLng>() : new ArrayList<>(o.mPoints);
        width = o.mWidth;
        color = o.mColor;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }
}
