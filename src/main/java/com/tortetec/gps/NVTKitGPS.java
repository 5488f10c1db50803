/*
 * One GPS fix holding latitude, longitude and a validity flag; the no-argument constructor gives
 * an invalid fix with zero coordinates.
 */
package com.tortetec.gps;

import java.io.Serializable;

public class NVTKitGPS implements Serializable {
    private static final long serialVersionUID = 10086L;

    public boolean isValid;
    public double lat;
    public double lng;

    public NVTKitGPS() {
        isValid = false;
    }

    public NVTKitGPS(boolean isValid, double lat, double lng) {
        this.isValid = isValid;
        this.lat = lat;
        this.lng = lng;
    }
}
