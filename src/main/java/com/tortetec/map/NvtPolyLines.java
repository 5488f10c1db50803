package com.tortetec.map;

import com.tortetec.gps.NVTKitGPS;

import java.util.ArrayList;
import java.util.List;

/**
 * A route of GPS fixes (WGS84) for the map kits. get(i) is the same object as
 * polyline_array_list.get(i), so changes through one show through the other.
 */
public class NvtPolyLines {
    public List<NVTKitGPS> polyline_array_list = new ArrayList<>();

    public int size() {
        return polyline_array_list.size();
    }

    public NVTKitGPS get(int i) {
        return polyline_array_list.get(i);
    }

    /** Google Maps takes WGS84 as it is. */
    public List<com.google.android.gms.maps.model.LatLng> toGoogleLatLng() {
        List<com.google.android.gms.maps.model.LatLng> list = new ArrayList<>();
        for (NVTKitGPS point : polyline_array_list) {
            list.add(new com.google.android.gms.maps.model.LatLng(point.lat, point.lng));
        }
        return list;
    }

    /** Baidu maps need BD09: each point converted from GPS (WGS84). */
    public List<com.baidu.mapapi.model.LatLng> toBaiduLatLng() {
        List<com.baidu.mapapi.model.LatLng> list = new ArrayList<>();
        for (NVTKitGPS point : polyline_array_list) {
            NVTKitGPS bd09 = BaiduMapKit.convertGPS(point);
            list.add(new com.baidu.mapapi.model.LatLng(bd09.lat, bd09.lng));
        }
        return list;
    }
}
