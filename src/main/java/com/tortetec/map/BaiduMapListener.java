/*
 * Callback that passes an int route position when the route is tapped.
 */
package com.tortetec.map;

public interface BaiduMapListener {
    // GPS Path
    public void onMapRouteClick(int routeXPosition);
}
