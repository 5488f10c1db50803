/*
 * Checks GPSConverterUtils' WGS-84 conversions against the Beijing reference point in the class
 * comment, and checks that points outside China pass through both conversions unchanged. Each call
 * takes latitude then longitude, and the results are read back through getLat and getLon, so a
 * swapped order would fail.
 */
package com.nortano.map.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Reference point: Beijing, WGS-84 (39.915, 116.404) is GCJ-02 (39.91640428, 116.41024450) and
 * BD-09 (39.92269955, 116.41662724).
 */
public class GPSConverterUtilsTest {

    /**
     * A tolerance of 1e-7 degrees is about a centimetre of latitude, matching the eight decimals
     * of the reference values.
     */
    private static final double EPS = 1e-7;

    @Test
    public void insideChina_shiftsToGcj02AndBd09_inLatLonOrder() {
        GPS gcj = GPSConverterUtils.gps84_To_Gcj02(39.915, 116.404);
        assertEquals(39.91640428, gcj.getLat(), EPS);
        assertEquals(116.41024450, gcj.getLon(), EPS);

        GPS bd = GPSConverterUtils.gps84_To_Bd09(39.915, 116.404);
        assertEquals(39.92269955, bd.getLat(), EPS);
        assertEquals(116.41662724, bd.getLon(), EPS);
    }

    @Test
    public void outsideChina_returnsThePointUnchanged() {
        // London, and Taipei (excluded by LocationUtil)
        double[][] points = {{51.5074, -0.1278}, {25.0330, 121.5654}};
        for (double[] p : points) {
            GPS gcj = GPSConverterUtils.gps84_To_Gcj02(p[0], p[1]);
            GPS bd = GPSConverterUtils.gps84_To_Bd09(p[0], p[1]);
            // A delta of 0 demands the exact input doubles, so excluded points must come back
            // untouched, not merely close.
            assertEquals(p[0], gcj.getLat(), 0);
            assertEquals(p[1], gcj.getLon(), 0);
            assertEquals(p[0], bd.getLat(), 0);
            assertEquals(p[1], bd.getLon(), 0);
        }
    }
}
