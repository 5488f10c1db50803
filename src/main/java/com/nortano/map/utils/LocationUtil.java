/*
 * Tests whether a latitude and longitude fall inside hard-coded boxes. A point counts as inside
 * China when it lies in one of the region boxes and in none of the exclusion boxes, and a separate
 * box covers Hong Kong. Each box is a RectF whose left and right hold latitudes and whose top and
 * bottom hold longitudes, so contains is called with latitude as x and longitude as y.
 */
package com.nortano.map.utils;

import android.graphics.RectF;

public class LocationUtil {
    //中国全部国土
    private static final RectF regionRectangle[] = {
            initRegionRect(49.2204, 79.446200, 42.889900, 96.330000),
            initRegionRect(54.141500, 109.687200, 39.374200, 135.000200),
            initRegionRect(42.889900, 73.124600, 29.529700, 124.143255),
            initRegionRect(29.529700, 82.968400, 26.718600, 97.035200),
            initRegionRect(29.529700, 97.025300, 20.414096, 124.367395),
            initRegionRect(20.4140960, 107.975793, 17.871542, 111.744104)
    };

    //排除的局部区域
    private static final RectF excludeRectangle[] = {
            initRegionRect(25.398623, 119.921265, 21.785006, 122.497559),
            initRegionRect(22.284000, 101.865200, 20.098800, 106.665000),
            initRegionRect(21.542200, 106.452500, 20.487800, 108.051000),
            initRegionRect(55.817500, 109.032300, 50.325700, 119.127000),
            initRegionRect(55.817500, 127.456800, 49.557400, 137.022700),
            initRegionRect(44.892200, 131.266200, 42.569200, 137.022700)
    };

    //香港全部国土
    private static final RectF hongKongRectangle = initRegionRect(22.150000, 113.866667, 22.616667, 114.500000);


    /**
     * Orders each pair so left ≤ right and top ≤ bottom, which RectF.contains needs:
     * initRegionRect(49.2204, 79.4462, 42.8899, 96.33) gives left 42.8899, right 49.2204, top
     * 79.4462, bottom 96.33.
     */
    private static RectF initRegionRect(double left, double top, double right, double bottom) {
        RectF rectF = new RectF();
        rectF.top = (float) Math.min(top, bottom);
        rectF.bottom = (float) Math.max(top, bottom);
        rectF.left = (float) Math.min(left, right);
        rectF.right = (float) Math.max(left, right);
        return rectF;
    }

    /**
     * 是否是中国
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static boolean isInsideOfChina(double latitude, double longitude) {
        for (int index = 0; index < regionRectangle.length; index++) {
            // RectF.contains includes the left and top edges but not the right and bottom ones,
            // and compares as floats.
            if (regionRectangle[index].contains((float) latitude, (float) longitude)) {
                // Every exclusion box is checked against a point found in a region box, and the
                // first matching region settles the result.
                for (int exIndex = 0; exIndex < excludeRectangle.length; exIndex++) {
                    if (excludeRectangle[exIndex].contains((float) latitude, (float) longitude)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是香港
     *
     * @param latitude
     * @param longitude
     * @return
     */
    public static boolean isInsideOfHongKong(double latitude, double longitude) {
        return hongKongRectangle.contains((float) latitude, (float) longitude);
    }
}
