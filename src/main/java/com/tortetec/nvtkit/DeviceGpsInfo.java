package com.tortetec.nvtkit;

/**
 * The camera's GPS fix (3039); a new one holds no fix.
 */
public class DeviceGpsInfo {
    public boolean isValid = false;
    public double lat;
    public double lng;
}
