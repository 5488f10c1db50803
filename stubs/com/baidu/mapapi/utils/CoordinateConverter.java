/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: converts a point from GPS (WGS-84) or COMMON
 * (GCJ-02) coordinates to Baidu's BD-09.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.util.CoordTrans;

public class CoordinateConverter {

    public enum CoordType {
        GPS, COMMON
    }

    private CoordType mFrom;
    private LatLng mCoord;

    public CoordinateConverter from(CoordType from) {
        mFrom = from;
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        mCoord = coord;
        return this;
    }

    /** null when no point or source type was given */
    public LatLng convert() {
        if (mCoord == null || mFrom == null) {
            return null;
        }
        return mFrom == CoordType.GPS ? CoordTrans.wgsToBaidu(mCoord) : CoordTrans.gcjToBaidu(mCoord);
    }
}
