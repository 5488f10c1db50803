package com.tortetec.map;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.tortetec.gps.NVTKitGPS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Routes on the Baidu map (stand-in SDK); points outside China, where conversion keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapKitTest {

    @Before
    public void createMap() {
        Application app = RuntimeEnvironment.getApplication();
        NvtMapKit.createBaiduMap(app, app, new FrameLayout(app), null);
    }

    private static NvtPolyLines route(double... latLng) {
        NvtPolyLines lines = new NvtPolyLines();
        for (int i = 0; i < latLng.length; i += 2) {
            lines.polyline_array_list.add(new NVTKitGPS(true, latLng[i], latLng[i + 1]));
        }
        return lines;
    }

    @Test
    public void routeSetsZoomAndCentreInAnyHemisphere() {
        // about 745 m east-west: the first scale step above it is 1000 m, zoom 18
        NvtMapKit.addLine(route(48.0, 11.0, 48.0, 11.01));
        assertEquals(18f, NvtMapKit.getZoomLevel(), 0);

        // south and west of (0, 0): the camera centres on the middle of the route
        NvtMapKit.setCameraToFitNVTLine(route(-23.55, -46.63, -23.56, -46.64));
        NVTKitGPS centre = NvtMapKit.getCameraCoordinate();
        assertEquals(-23.555, centre.lat, 1e-9);
        assertEquals(-46.635, centre.lng, 1e-9);
        assertEquals(17f, NvtMapKit.getZoomLevel(), 0);   // about 1.5 km corner to corner
    }

    @Test
    public void carAtStartWithoutRouteDoesNotThrow() {
        NvtMapKit.moveCar(0);
        GoogleMapKit.moveCar(0);
    }
}
