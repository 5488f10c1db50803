package com.tortetec.map;

/**
 * Receives tap coordinates in degrees from whichever map is active.
 */
public interface MapClickListener {
    /**
     * map click coordinate
     */
    public void onMapClick(double lat, double lng);
    
    /**
     * map long click coordinate
     */
    public void onMapLongClick(double lat, double lng);
}
