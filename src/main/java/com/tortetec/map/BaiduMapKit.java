/*
 * Wraps one Baidu MapView in static state: init creates the view inside a FrameLayout and wires
 * the tap callbacks, after which the other methods draw markers and route polylines and move the
 * camera. Incoming coordinates are treated as raw GPS and converted to Baidu coordinates before
 * display, while getCameraCoordinate and the angle maths use values as they are. A single shared
 * MapStatus.Builder keeps the last target and zoom, so each camera call changes only what it sets.
 * Markers and polylines come back as plain Objects that callers hand back for moving, rotating or
 * removal, and init must run first because every map call dereferences what it creates.
 */
package com.tortetec.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.tortetec.gps.NVTKitGPS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMapKit
{
    private static String TAG = "BaiduMapKit";
    /**
     * Map and view created by init; every map call dereferences these, so nothing else works
     * before init.
     */
    private static BaiduMap mBaiduMap = null;
    private static MapView baidu_map_view = null;
    private static MapClickListener mapClickListener = null;
    /**
     * Container that init and enableBaiduMap put the map view into and releaseMap empties.
     */
    static FrameLayout mlayout;

    /**
     * Zoom chosen by getZoom in the last polyline fit.
     */
    private static int best_zoom = 0;
    /**
     * Zoom bounds set by setMinMaxZoomLevel and widened by setZoomLevel to include any zoom it is
     * given; only setMinMaxZoomLevel passes them to the map.
     */
    private static float min_zoom = 0.0f;
    private static float max_zoom = 0.0f;
    /**
     * Shared camera state: target and zoom persist between calls, so a call that sets only the
     * target keeps the last zoom.
     */
    private static MapStatus.Builder builder = new MapStatus.Builder();

    /**
     * Route points in map coordinates that moveCar steps through; cleared by releaseMap.
     */
    private static List<LatLng> baidu_polylines = new ArrayList<LatLng>();
    private static List<Location> baidu_mLocations = new ArrayList<Location>();
    private static float route_angle = 0;
    /**
     * Distance in metres within which baidu_sortLocations accepts the nearest fix; anything
     * farther gives -1.
     */
    private static double max_distance = 0;

    /**
     * When true, moveCar recentres the camera on each new car position.
     */
    private static boolean isFollow = true;
    /**
     * Last polyline drawn by addPolylines or setCameraToFitNVTLine; the index form of
     * baidu_getAngle reads its points.
     */
    private static Polyline baidu_mPolyline;
    /**
     * Car marker that moveCar repositions.
     */
    private static Marker baidu_mMoveMarker;

    /**
     * Ends of the route segment moveCar last used for the heading.
     */
    private static LatLng b_startPoint;
    private static LatLng b_endPoint;

    /**
     * All three status callbacks are empty; moveCar calls onMapStatusChange directly after each
     * heading update.
     */
    private static BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
        }
    };

    /**
     * Forwards plain taps to the listener given to init as latitude and longitude in the map's own
     * coordinates.
     */
    private static BaiduMap.OnMapClickListener mOnMapClickListener = new BaiduMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            mapClickListener.onMapClick(latLng.latitude, latLng.longitude);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            // POI taps are not forwarded and report false.
            return false;
        }
    };

    private static BaiduMap.OnMapLongClickListener mOnMapLongClickListener = new BaiduMap.OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng latLng) {
            mapClickListener.onMapLongClick(latLng.latitude, latLng.longitude);
        }
    };

    /**
     * Sets up the map once: the key context initialises the SDK, the map context builds the view,
     * and the view is added to the layout before the map is configured. Always returns true.
     */
    public static boolean init(Context key_context, Context map_context, FrameLayout layout, MapClickListener listener) {
        mapClickListener = listener;
        // SDK initialisation comes before the MapView is constructed.
        SDKInitializer.initialize(key_context);
        BaiduMapOptions opts = new BaiduMapOptions();
        opts.compassEnabled(true);
        baidu_map_view = new MapView(map_context, opts);
        layout.addView(baidu_map_view);
        mlayout = layout;

        mBaiduMap = baidu_map_view.getMap();
        mBaiduMap.getUiSettings().setCompassEnabled(true);
        // Users cannot rotate the map by gesture; the compass stays enabled.
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);

        mBaiduMap.setOnMapClickListener(mOnMapClickListener);
        mBaiduMap.setOnMapLongClickListener(mOnMapLongClickListener);
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        return true;
    }

    /**
     * Adds a marker at a raw GPS point, converted to map coordinates first. A resid of -1 leaves
     * the icon unset and a null title leaves the title unset. The returned Object is the Marker
     * that removeMarker, moveMarker and rotateMarker expect.
     */
    public static Object addMarker(double latitude, double longitude, String title, int resid) {
        LatLng validateLatLng = convert_WGS84_to_BD09(new LatLng(latitude, longitude));
        BitmapDescriptor box_bd = null;

        if(resid != -1) {
            box_bd = BitmapDescriptorFactory.fromResource(resid);
        }

        MarkerOptions iconOption = new MarkerOptions();
        // Anchoring at the icon centre keeps the point under the middle of the image.
        iconOption.position(validateLatLng).anchor(0.5f, 0.5f);

        if(title != null)
            iconOption.title(title);

        if(box_bd != null)
            iconOption.icon(box_bd);

        return mBaiduMap.addOverlay(iconOption);
    }

    /**
     * The argument must be a Marker from addMarker; null throws a NullPointerException and any
     * other type a ClassCastException.
     */
    public static void removeMarker(Object marker) {
        Marker map_marker = (Marker) marker;
        map_marker.remove();
    }

    /**
     * Null markers are ignored; the new position is converted from raw GPS like addMarker's.
     */
    public static void moveMarker(Object marker, NVTKitGPS location) {
        if (marker != null) {
            Marker map_marker = (Marker) marker;
            LatLng validateLatLng = convert_WGS84_to_BD09(new LatLng(location.lat, location.lng));
            map_marker.setPosition(validateLatLng);
        }
    }

    /**
     * Sets the marker's rotation to the heading between two fixes, computed by baidu_getAngle on
     * the coordinates as given, without conversion; for example (0,0) to (1,1) gives -45.
     */
    public static void rotateMarker(Object marker, NVTKitGPS from, NVTKitGPS to) {
        if (marker != null) {
            Marker map_marker = (Marker) marker;
            double angle = baidu_getAngle(new LatLng(from.lat, from.lng),
                        new LatLng(to.lat, to.lng));
            map_marker.setRotate((float) angle);
        }
    }

    /**
     * Draws a route and fits the camera to it, returning the Polyline for removePolylines. It
     * rewrites the caller's invalid fixes in place with the first valid fix's coordinates, so they
     * add no stray corners to the bounding box.
     */
    public static Object addPolylines(NvtPolyLines lines, int width, int color) {
        boolean isFirstValidLocationFound = false;
        NVTKitGPS firstValidLocation = null;
        // Find the first valid fix; if there is none, the box loop below skips every point and the
        // starting values stay unchanged.
        for(int i = 0;i < lines.size();i++) {
            if(lines.polyline_array_list.get(i).isValid == true) {
                firstValidLocation = lines.polyline_array_list.get(i);
                isFirstValidLocationFound = true;
                break;
            }
        }
        double maxX = -99999;
        double maxY = -99999;
        double minX = 99999;
        double minY = 99999;
        for(int i = 0;i < lines.size();i++) {
            if(isFirstValidLocationFound == false)
                continue;

            if(lines.polyline_array_list.get(i).isValid == false) {
                lines.polyline_array_list.get(i).lat = firstValidLocation.lat;
                lines.polyline_array_list.get(i).lng = firstValidLocation.lng;
            }
            if(lines.get(i).lat > maxX) {
                maxX = lines.get(i).lat;
            }
            if(lines.get(i).lng > maxY) {
                maxY = lines.get(i).lng;
            }
            if(lines.get(i).lat < minX) {
                minX = lines.get(i).lat;
            }
            if(lines.get(i).lng < minY) {
                minY = lines.get(i).lng;
            }
        }
        PolylineOptions polylineOptions = new PolylineOptions().points(lines.toBaiduLatLng()).width(width).color(color);
        baidu_mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);

        // get best map_zoom level
        best_zoom = getZoom(maxX, minX, maxY, minY);
        // The camera centres on the route's first converted point rather than the box centre, at
        // the zoom from getZoom.
        builder.target(new LatLng(lines.toBaiduLatLng().get(0).latitude, lines.toBaiduLatLng().get(0).longitude));
        builder.zoom(best_zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));//自动缩放
        return baidu_mPolyline;
    }

    /**
     * Turns a span into a zoom level: the distance in metres between two corners built from the
     * arguments picks the first scale step longer than it, and step i gives zoom 22 - i. With the
     * callers' argument order (max lat, min lat, max lng, min lng) the corners are (min lat, min
     * lng) and (max lat, max lng) as latitude-longitude pairs.
     */
    private static int getZoom(double maxLat, double minLat, double maxLng, double minLng) {
        int [] zoom = new int []{50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};

        LatLng leftDown = new LatLng(minLat, minLng);
        LatLng rightUp = new LatLng(maxLat, maxLng);
        float []dis = new float[3];
        Location.distanceBetween(leftDown.latitude, leftDown.longitude, rightUp.latitude, rightUp.longitude, dis);
        Float distance = dis[0];
        Log.e("asdfasdf" , distance + "  ");

        // pick the first scale step wider than the distance
        for(int i = 0; i < zoom.length; i++){
            // Example: a 750 m distance fails for 50 to 500 and first passes at 1000 (i = 4),
            // giving zoom 22 - 4 = 18; 30 m passes at i = 0 and gives 22.
            float res = zoom[i] - distance;
            if(res > 0){
                return 18 - i + 4;
            }
        }
        // Distances of 2000000 m or more match no step and return 0.
        return 0;
    }

    /**
     * The argument must be a Polyline from addPolylines or the like; it is cast and removed.
     */
    public static void removePolylines(Object polyline) {
        Polyline map_polyline = (Polyline)polyline;
        map_polyline.remove();
    }

    /**
     * Moves only the target; the shared builder keeps the last zoom.
     */
    public static void setCameraToCoordinate(double lat, double lng) {
        builder.target(convert_WGS84_to_BD09(new LatLng(lat, lng)));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * A zoom of zero or below keeps the previous zoom held by the shared builder; otherwise both
     * target and zoom are stored and applied.
     */
    public static void setCameraToCoordinate(double lat, double lng, float map_zoom) {
        if(map_zoom <= 0) {
            builder.target(convert_WGS84_to_BD09(new LatLng(lat, lng)));
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        else {
            builder.target(convert_WGS84_to_BD09(new LatLng(lat, lng)));
            builder.zoom(map_zoom);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    /**
     * Places the car marker on route point pos and sets the heading from point pos-1. Needs
     * baidu_mMoveMarker set; pos 0 and pos equal to the route length take the heading of the first
     * and last segment when the route has two points or more.
     */
    public static void moveCar(int pos) {
        // Positions 1 to size-1 have a previous point, so the marker moves and the heading follows
        // the segment ending at pos.
        if(pos > 0 && pos < baidu_polylines.size()){
            // Normal case
            b_startPoint = baidu_polylines.get(pos -1);
            b_endPoint = baidu_polylines.get(pos);

            baidu_mMoveMarker.setPosition(b_endPoint);
            route_angle = (float) BaiduMapKit.baidu_getAngle(b_startPoint, b_endPoint);
            BaiduMapKit.mOnMapStatusChangeListener.onMapStatusChange(BaiduMapKit.mBaiduMap.getMapStatus());

            if(isFollow) {
                // A fresh local builder carrying only the target, so following the car does not
                // write into the shared builder.
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(b_endPoint);
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
        else if(pos == 0 && baidu_polylines.size() > 1) {
            b_startPoint = baidu_polylines.get(0);
            b_endPoint = baidu_polylines.get(1);
            route_angle = (float) BaiduMapKit.baidu_getAngle(b_startPoint, b_endPoint);
            BaiduMapKit.mOnMapStatusChangeListener.onMapStatusChange(BaiduMapKit.mBaiduMap.getMapStatus());
        }
        else if(pos == baidu_polylines.size() && pos > 1) {
            b_startPoint = baidu_polylines.get(baidu_polylines.size()-2);
            b_endPoint = baidu_polylines.get(baidu_polylines.size()-1);
            route_angle = (float) BaiduMapKit.baidu_getAngle(b_startPoint, b_endPoint);
            BaiduMapKit.mOnMapStatusChangeListener.onMapStatusChange(BaiduMapKit.mBaiduMap.getMapStatus());
        }
        else {
            if (baidu_polylines.isEmpty() == false) {
                baidu_mMoveMarker.setPosition(baidu_polylines.get(0));
            }
        }
    }

    /**
     * Re-attaches the view created by init to its layout after anything else was shown there, and
     * resumes it.
     */
    public static void enableBaiduMap() {
        mlayout.removeAllViews();
        mlayout.addView(baidu_map_view);
        baidu_map_view.onResume();
    }

    /**
     * Empties the layout and the route lists; the map and view objects stay, so enableBaiduMap can
     * show them again.
     */
    public static void releaseMap() {
        if(mlayout != null) {
            mlayout.removeAllViews();
        }
        baidu_polylines.clear();
        baidu_mLocations.clear();
    }

    /**
     * Heading of the drawn polyline's segment from startIndex to the next point; the last index or
     * beyond throws a RuntimeException.
     */
    private static double baidu_getAngle(int startIndex) {
        if ((startIndex + 1) >= baidu_mPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = baidu_mPolyline.getPoints().get(startIndex);
        LatLng endPoint = baidu_mPolyline.getPoints().get(startIndex + 1);
        return baidu_getAngle(startPoint, endPoint);
    }
    /**
     * 根据点获取图标转的角度
     */
    private static double baidu_getAngle(LatLng start, LatLng end) {
        // The slope is latitude change over longitude change. Same longitude gives 0 if latitude
        // rises, else 180, identical points included. Otherwise the arctangent in degrees is
        // shifted by -90, plus 180 when latitude change and slope differ in sign: (0,0) to (1,1)
        // gives 45 - 90 = -45, and (0,0) to (-1,-1) gives 45 + 180 - 90 = 135.
        double slope = baidu_getSlope(start, end);
        if (slope == Double.MAX_VALUE) {
            if (end.latitude > start.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((end.latitude - start.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 根据两点算取斜率
     */
    private static double baidu_getSlope(LatLng start, LatLng end) {
        // Equal longitudes return Double.MAX_VALUE as a marker that baidu_getAngle tests for,
        // instead of dividing by zero.
        if (end.longitude == start.longitude) {
            return Double.MAX_VALUE;
        }
        return (end.latitude - start.latitude) / (end.longitude - start.longitude);
    }

    /**
     * 经纬度转换
     */
    private static LatLng convert_WGS84_to_BD09(LatLng sourceLatLng) {
        // 将GPS设备采集的原始GPS坐标转换成百度坐标
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 经纬度转换
     */
    private static LatLng convert_GCJ02_to_BD09(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // Same steps as convert_WGS84_to_BD09 but with the COMMON source type.
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * Sorts locationList in place by distance from the given point, then returns the time of the
     * nearest entry if it lies within max_distance metres, else -1. An empty list throws at
     * get(0).
     */
    private static long baidu_sortLocations(List<Location> locationList, final double latitude, final double longitude) {
        Collections.sort(locationList, new Comparator<Location>() {
            @Override
            public int compare(Location o1, Location o2) {
                // Distances are recomputed on every comparison; only element 0 of each result
                // array is read.
                float []dis1 = new float[3];
                Location.distanceBetween(latitude, longitude, o1.getLatitude(), o1.getLongitude(), dis1);
                Float distance1 = dis1[0];
                float []dis2 = new float[3];
                Location.distanceBetween(latitude, longitude, o2.getLatitude(), o2.getLongitude(), dis2);

                Float distance2 = dis2[0];
                return distance1.compareTo(distance2);
            }
        });
        float []min_d = new float[3];
        Location.distanceBetween(locationList.get(0).getLatitude(), locationList.get(0).getLongitude(), latitude, longitude, min_d);
        Float min_distance = min_d[0];
        if(min_distance <= max_distance)
            return locationList.get(0).getTime();
        else
            return -1;
    }

    /**
     * Returns the camera target in the map's own coordinates, not converted back, and always
     * marked valid.
     */
    public static NVTKitGPS getCameraCoordinate() {
        NVTKitGPS pos = new NVTKitGPS();
        pos.isValid = true;
        pos.lat = mBaiduMap.getMapStatus().target.latitude;
        pos.lng = mBaiduMap.getMapStatus().target.longitude;
        return pos;
    }

    public static float getZoomLevel() {
        return mBaiduMap.getMapStatus().zoom;
    }

    /**
     * Applies a zoom through the shared builder, keeping the last target; min_zoom and max_zoom
     * widen to include it, but the map's limits are not updated here.
     */
    public static void setZoomLevel(float map_zoom) {
        if(map_zoom > max_zoom) {
            max_zoom = map_zoom;
        }
        if(map_zoom < min_zoom) {
            min_zoom = map_zoom;
        }
        builder.zoom(map_zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    public static void setMinMaxZoomLevel(float minZoom, float maxZoom) {
        min_zoom = minZoom;
        max_zoom = maxZoom;
        // The SDK call takes the maximum first.
        mBaiduMap.setMaxAndMinZoomLevel(max_zoom, min_zoom);
    }

    /**
     * Like addPolylines but with a fixed width and colour, no return value, and the camera centred
     * on the middle of the bounding box. Here too the caller's invalid fixes are rewritten with
     * the first valid one.
     */
    public static void setCameraToFitNVTLine(NvtPolyLines lines) {
        boolean isFirstValidLocationFound = false;
        NVTKitGPS firstValidLocation = null;
        for(int i = 0;i < lines.size();i++) {
            if(lines.polyline_array_list.get(i).isValid == true) {
                firstValidLocation = lines.polyline_array_list.get(i);
                isFirstValidLocationFound = true;
                break;
            }
        }
        double maxX = -99999;
        double maxY = -99999;
        double minX = 99999;
        double minY = 99999;
        for(int i = 0;i < lines.size();i++) {
            if(isFirstValidLocationFound == false)
                continue;

            if(lines.polyline_array_list.get(i).isValid == false) {
                lines.polyline_array_list.get(i).lat = firstValidLocation.lat;
                lines.polyline_array_list.get(i).lng = firstValidLocation.lng;
            }
            if(lines.get(i).lat > maxX) {
                maxX = lines.get(i).lat;
            }
            if(lines.get(i).lng > maxY) {
                maxY = lines.get(i).lng;
            }
            if(lines.get(i).lat < minX) {
                minX = lines.get(i).lat;
            }
            if(lines.get(i).lng < minY) {
                minY = lines.get(i).lng;
            }
        }

        PolylineOptions polylineOptions = new PolylineOptions().points(lines.toBaiduLatLng()).width(5).color(Color.BLUE);
        baidu_mPolyline = (Polyline) mBaiduMap.addOverlay(polylineOptions);

        // get best map_zoom level
        best_zoom = getZoom(maxX, minX, maxY, minY);
        // Midpoint of the box: latitudes 30 to 32 and longitudes 120 to 121 give (31, 120.5),
        // converted to map coordinates like the line.
        LatLng firstPoint = convert_WGS84_to_BD09(new LatLng((minX + maxX) / 2, (minY + maxY) / 2));

        builder.target(firstPoint);
        builder.zoom(best_zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Removes every overlay, including markers and polylines whose handles callers still hold.
     */
    public static void clearAllOverlay() {
        mBaiduMap.clear();
    }

    /**
     * The result is always marked valid, whatever the input's flag.
     */
    public static NVTKitGPS convertGPS(NVTKitGPS coordinate) {
        LatLng ll = convert_WGS84_to_BD09(new LatLng(coordinate.lat, coordinate.lng));
        return new NVTKitGPS(true, ll.latitude, ll.longitude);
    }

    /**
     * Same as convertGPS but converting from the COMMON source type.
     */
    public static NVTKitGPS convertCOMMON(NVTKitGPS coordinate) {
        LatLng ll = convert_GCJ02_to_BD09(new LatLng(coordinate.lat, coordinate.lng));
        return new NVTKitGPS(true, ll.latitude, ll.longitude);
    }
}
