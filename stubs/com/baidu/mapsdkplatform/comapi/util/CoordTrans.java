/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: coordinate conversion WGS-84 -> GCJ-02 -> BD-09, handed on to
 * the app's own GPSConverterUtils. Points outside China are returned unchanged (neither offset
 * applies there).
 */
package com.baidu.mapsdkplatform.comapi.util;

import com.baidu.mapapi.model.LatLng;
import com.nortano.map.utils.GPS;
import com.nortano.map.utils.GPSConverterUtils;
import com.nortano.map.utils.LocationUtil;

public class CoordTrans {

    public static LatLng wgsToBaidu(LatLng wgs) {
        return latLng(GPSConverterUtils.gps84_To_Bd09(wgs.latitude, wgs.longitude));
    }

    public static LatLng gcjToBaidu(LatLng gcj) {
        if (!LocationUtil.isInsideOfChina(gcj.latitude, gcj.longitude)) {
            return gcj;
        }
        return latLng(GPSConverterUtils.gcj02_To_Bd09(gcj.latitude, gcj.longitude));
    }

    private static LatLng latLng(GPS gps) {
        return new LatLng(gps.getLat(), gps.getLon());
    }
}
