/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: a marker overlay with its position, rotation,
 * icon, anchor, title and vertical offset.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {

    private LatLng mPosition;
    private float mRotate;
    final BitmapDescriptor icon;
    final float anchorX;
    final float anchorY;
    final String title;
    final int yOffset;

    Marker(MarkerOptions o) {
        mPosition = o.mPosition;
        icon = o.mIcon;
        anchorX = o.mAnchorX;
        anchorY = o.mAnchorY;
        title = o.mTitle;
        yOffset = o.mYOffset;
    }

    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public void setRotate(float rotate) {
        mRotate = rotate;
    }
}
