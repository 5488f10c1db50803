/*
 * Immutable result of the coordinate conversions, read back through getLat and getLon.
 */
package com.nortano.map.utils;

/**
 * 一个经纬度点（度）
 */
public class GPS {

    private double lat;
    private double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
