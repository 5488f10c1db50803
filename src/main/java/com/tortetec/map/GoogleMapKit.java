/*
 * Keeps one Google MapView in static state so callers can draw markers and route lines, move the
 * camera and read it back. init builds the view, but the GoogleMap arrives later in a callback,
 * and every other method reads google_map, so none of them can run before that callback.
 * addPolylines and setCameraToFitNVTLine both overwrite invalid route points in the caller's list,
 * draw the line into google_mPolyline, and derive best_zoom from the bounding-box diagonal. The
 * zoom-less camera call then reuses best_zoom. Map clicks are handed to the MapClickListener given
 * to init as plain latitude and longitude.
 */
package com.tortetec.map;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.tortetec.gps.NVTKitGPS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GoogleMapKit {
	private static List<LatLng> google_polylines = new ArrayList<LatLng>();
	private static List<Location> google_mLocations = new ArrayList<Location>();
	private static GoogleMap google_map; 
	private static Polyline google_mPolyline;
	private static Marker google_mMoveMarker;
	/**
	 * Distance limit in meters for google_sortLocations. At 0.0 only a nearest location at
	 * distance 0 passes.
	 */
	private static double max_distance = 0.0;
	private static boolean isFollow = true;
	private static LatLng g_startPoint,g_endPoint;
	private static MapView google_map_view;
	/**
	 * Zoom bounds enforced by the camera-change listener in init. setMinMaxZoomLevel replaces
	 * them.
	 */
	private static float min_zoom = 2.0f, max_zoom = 21.0f;
    private static MapClickListener mapClickListener;
    /**
     * Zoom from the last addPolylines or setCameraToFitNVTLine. setCameraToCoordinate with zoom <=
     * 0 reuses it, and it stays 0 until one of those methods runs.
     */
    private static int best_zoom;
    
	static Context mcontext;
	static FrameLayout mlayout;
	
	private static OnMapClickListener mOnMapClickListener = new OnMapClickListener() {
	    @Override
        public void onMapClick(LatLng point) {
	        // Passes the clicked point on as two doubles to the listener stored by init.
	        mapClickListener.onMapClick(point.latitude, point.longitude);
	    }
	};
	
	private static OnMapLongClickListener mOnMapLongClickListener = new OnMapLongClickListener() {
        @Override
        public void onMapLongClick(LatLng point) {
            mapClickListener.onMapLongClick(point.latitude, point.longitude);
        }
    };
	
    /**
     * Creates the MapView, attaches it to the layout and resumes it at once. The caller's activity
     * lifecycle is not forwarded here; the listeners are set once getMapAsync hands over the map.
     */
    public static boolean init(Context appContext, Context activityContext, FrameLayout layout, MapClickListener listener, Bundle bundle) {
        mapClickListener = listener;
		GoogleMapOptions options = new GoogleMapOptions();
		mcontext = appContext;
		google_map_view = new MapView(activityContext,options);
		google_map_view.onCreate(bundle);

		mlayout = layout;
		layout.addView(google_map_view);
		// The listeners are attached only inside this callback because the GoogleMap exists only
		// from then on. init has already returned true by the time it runs.
		google_map_view.getMapAsync(map -> {
		google_map = map;
		google_map.setOnMapClickListener(mOnMapClickListener);
		google_map.setOnMapLongClickListener(mOnMapLongClickListener);
		google_map.setOnCameraChangeListener(new OnCameraChangeListener() {

			@Override
			public void onCameraChange(CameraPosition position) {
				// Runs after every camera change and animates any zoom outside the bounds back
				// onto the nearer bound. For example, with max 21 a pinch to 22 is pulled back to
				// 21.
				if(position.zoom > max_zoom){
					google_map.animateCamera(CameraUpdateFactory.zoomTo(max_zoom));
				}
				if(position.zoom < min_zoom){
					google_map.animateCamera(CameraUpdateFactory.zoomTo(min_zoom));
				}
			}
		});
		});
		google_map_view.onResume();
		return true;
	}
	
	public static void setFollow(boolean follow) {
		isFollow = follow;
	}
	
	public static Object addMarker(double lat, double lng, String info, int icon) {
		BitmapDescriptor iconBD = null;
		// An icon of -1 keeps the default marker image. The 0.5/0.5 anchor centres the image on
		// the coordinate, and the image turns around that point when rotateMarker sets a rotation.
		if(icon != -1) iconBD = BitmapDescriptorFactory.fromResource(icon);
		MarkerOptions options = new MarkerOptions();
		options.position(new LatLng(lat, lng)).anchor(0.5f, 0.5f);
		if(info != null) options.title(info);
		if(iconBD != null) options.icon(iconBD);
		return google_map.addMarker(options);
	}

    public static void removeMarker(Object marker) {
		Marker m = (Marker) marker;
		m.remove();
	}

    public static void moveMarker(Object marker, NVTKitGPS coord) {
        // A null marker is ignored, but coord must be non-null.
        if(marker != null) ((Marker)marker).setPosition(new LatLng(coord.lat, coord.lng));
    }

    public static void rotateMarker(Object marker, NVTKitGPS coord1, NVTKitGPS coord2) {
        if(marker != null) {
            // The rotation is the bearing from coord1 to coord2 as computed by google_getAngle.
            double angle = google_getAngle(new LatLng(coord1.lat, coord1.lng), new LatLng(coord2.lat, coord2.lng));
            ((Marker)marker).setRotation((float)angle);
        }
    }
	
	public static Object addPolylines(NvtPolyLines polylines, int width, int color) {
		boolean isAnyCoordValid = false;
		NVTKitGPS validCoord = null;
		for (int iCount = 0; iCount < polylines.size(); iCount++) {
			if (polylines.polyline_array_list.get(iCount).isValid) {
				isAnyCoordValid = true;
				validCoord = polylines.polyline_array_list.get(iCount);
				break;
			}
		}

		// Sentinels lie outside any coordinate, so any hemisphere sets both ends of the span.
		double minLAT = 99999;
		double minLON = 99999;
		double maxLON = -99999;
		double maxLAT = -99999;
		for (int iCount = 0; iCount < polylines.size(); iCount++) {

			// Invalid points are overwritten in the caller's list, so they add no extent of their
			// own to the bounds and the drawn line passes through the first valid point. If no
			// point is valid, nothing is changed and the bounds keep their sentinels.
			if (isAnyCoordValid) { // Only find min max if there is any valid coord
				if (polylines.polyline_array_list.get(iCount).isValid == false) {
					polylines.polyline_array_list.get(iCount).lat = validCoord.lat;
					polylines.polyline_array_list.get(iCount).lng = validCoord.lng;
				}
				// find min max
				if (polylines.get(iCount).lat > maxLAT) {
					maxLAT = polylines.get(iCount).lat;
				}
				if (polylines.get(iCount).lng > maxLON) {
					maxLON = polylines.get(iCount).lng;
				}
				if (polylines.get(iCount).lat < minLAT) {
					minLAT = polylines.get(iCount).lat;
				}
				if (polylines.get(iCount).lng < minLON) {
					minLON = polylines.get(iCount).lng;
				}

			}
		}
		// With geodesic false, segments are drawn straight in the map projection.
		PolylineOptions options = new PolylineOptions().addAll(polylines.toGoogleLatLng()).width(width).color(color).geodesic(false);
		google_mPolyline = google_map.addPolyline(options);

		float distance[] = new float[3];
		// distance[0] receives the length in meters of the bounding box's diagonal, which sets the
		// zoom.
		Location.distanceBetween(minLAT, minLON, maxLAT, maxLON, distance);
		best_zoom = calculateZoomLevel(distance[0]);
		// Centres on the first point rather than on the bounds midpoint, so the list must not be
		// empty.
		google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(polylines.get(0).lat, polylines.get(0).lng), best_zoom));
		return google_mPolyline;
	}
	
	/**
	 * get zoom level depending on two locations distance
	 */
	private static int calculateZoomLevel(Float distance) {
		// Starts from meters per pixel at zoom 1 for a 256-pixel world tile. Each loop step halves
		// it and raises the zoom until a 2000-pixel width covers no more than the distance. For
		// 10,000 m, the loop stops after 15 halvings (2000 × 4.78 m ≈ 9,554 m), so zoomLevel is 16
		// and the method returns 14.
		double equatorLength = 40075004; // in meters
		double widthInPixels = 2000.0;
		double metersPerPixel = equatorLength / 256;
		int zoomLevel = 1;
		while ((widthInPixels * metersPerPixel) > distance) {
			metersPerPixel /= 2;
			++zoomLevel;
		}
		Log.i("MAPDEV", "zoom level = " + zoomLevel);
		
		// Backing off two levels shows four times the computed width, which leaves margin around
		// the route.
		return (zoomLevel - 2);
	}

	public static void removePolylines(Object polyline) {
		((Polyline) polyline).remove();
	}

	public static void setCameraToCoordinate(double lat, double lng) {
		// Moves the camera target only and leaves the current zoom as it is.
		google_map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(lat, lng)));
	}
	
	public static void setCameraToCoordinate(double lat, double lng, float zoom) {
	    // A zoom of 0 or below means fall back to best_zoom.
	    if(zoom <= 0) {
            google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), best_zoom));
        }
        else {
            google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom));
        }
	}

	/**
	 * Moves the car marker to point index, rotated along segment index-1→index. The car marker and
	 * google_polylines are never filled in here, so an index from 1 to size-1 would reach a null
	 * marker. Index 0 and index == size take the first and last segment when there are at least 2
	 * points; with fewer, they fall through to the fallback.
	 */
	public static void moveCar(int index) {

		if (index > 0 && index < google_polylines.size()) {
			g_startPoint = google_polylines.get(index - 1);
			g_endPoint = google_polylines.get(index);
			google_mMoveMarker.setPosition(g_endPoint);
			google_mMoveMarker.setRotation((float) google_getAngle(g_startPoint, g_endPoint));
			if (isFollow) {
				// Follow mode recentres on the new point at a fixed zoom of 16, replacing whatever
				// zoom the user had.
				google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(g_endPoint, 16f));
			}

		} else if (index == 0 && google_polylines.size() > 1) {
			// This branch and the next only record the segment ends and move neither the marker
			// nor the camera.
			g_startPoint = google_polylines.get(0);
			g_endPoint = google_polylines.get(1);
		} else if (index == google_polylines.size() && index > 1) {
			g_startPoint = google_polylines.get(google_polylines.size() - 2);
			g_endPoint = google_polylines.get(google_polylines.size() - 1);
		} else {
			if (!google_polylines.isEmpty())
				google_mMoveMarker.setPosition(google_polylines.get(0));
		}

	}

	public static void enableGoogleMap() {
		// Removes every view from the shared layout before re-adding the MapView, so the other
		// map's view is detached. NvtMapKit.switchMapType calls this when switching to Google.
		mlayout.removeAllViews();
		mlayout.addView(google_map_view);

	}

	public static void releaseMap() {
		// The layout check lets this run before init. google_map, google_mPolyline and the
		// listener stay set.
		if(mlayout != null) mlayout.removeAllViews();
		google_polylines.clear();
		google_mLocations.clear();
	}

	public static void clearAllOverlay() {
		// Removes every marker and polyline from the map, including the one google_mPolyline
		// refers to.
		google_map.clear();
	}

	private static double google_getAngle(int startIndex) {
		int endIndex = startIndex + 1;
		// Uses the points of the last drawn polyline and throws when startIndex has no following
		// point.
		if (endIndex < google_mPolyline.getPoints().size()) {
			LatLng startPoint = google_mPolyline.getPoints().get(startIndex);
			LatLng endPoint = google_mPolyline.getPoints().get(endIndex);
			return google_getAngle(startPoint, endPoint);
		}
		throw new RuntimeException("index out of bonds");
	}

	private static double google_getAngle(LatLng startPoint, LatLng endPoint) {
		double slope = google_getSlope(startPoint, endPoint);
		// Equal longitudes come back from google_getSlope as MAX_VALUE, so the segment is due
		// north (0) or due south (180).
		if (slope == Double.MAX_VALUE) {
			if (endPoint.latitude > startPoint.latitude) {
				return 0;
			} else {
				return 180;
			}
		}
		float deltAngle = 0;
		// The product is negative exactly when the longitude delta is negative, so westward
		// segments get a 180 added to the atan result.
		if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
			deltAngle = 180;
		}
		double radio = Math.atan(slope);
		double angle = 180 * (radio / Math.PI) + deltAngle - 90;
		// Returns a clockwise bearing in degrees from north. For north-east, the slope is 1, atan
		// gives 45, 45 − 90 = −45, and the result is 45. For south-west, the slope is 1 and
		// deltAngle is 180, giving 135, so the result is −135, the same direction as 225.
		return -1 * angle;
	}

	private static double google_getSlope(LatLng startPoint, LatLng endPoint) {
		if (endPoint.longitude == startPoint.longitude) {
			// Returns MAX_VALUE as a marker for a vertical segment instead of dividing by zero.
			return Double.MAX_VALUE;
		}
		return (endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude);

	}
	
	private static long google_sortLocations(List<Location> locations,final double myLatitude,final double myLongitude){
        // Sorts the caller's list in place, nearest to the given point first, recomputing both
        // distances on every comparison.
        Collections.sort(locations,new Comparator<Location>() {

            @Override
            public int compare(Location location1, Location location2) {
                float distance[] = new float[3];
                Location.distanceBetween(myLatitude, myLongitude, location1.getLatitude(), location1.getLongitude(), distance);
                Float distance1 = distance[0];
                Location.distanceBetween(myLatitude, myLongitude, location2.getLatitude(), location2.getLongitude(), distance);
                Float distance2 = distance[0];
                
                return distance1.compareTo(distance2);
            }
        });
        float distance[] = new float[3];
        // Reads get(0), so the list must not be empty. Returns the nearest location's time when it
        // lies within max_distance meters, and −1 otherwise.
        Location.distanceBetween(locations.get(0).getLatitude(), locations.get(0).getLongitude(),myLatitude, myLongitude, distance);
        Float distance1 = distance[0];
        if(distance1 <= max_distance)
            return (locations.get(0).getTime());
        else
            return -1;
    }

    public static NVTKitGPS getCameraCoordinate() {
    	CameraPosition camPos = google_map.getCameraPosition();
        return new NVTKitGPS(true, camPos.target.latitude, camPos.target.longitude);
    }

	public static float getZoomLevel() {
		return google_map.getCameraPosition().zoom;
	}
	
	public static void setZoomLevel(float zoom) {
		google_map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
	}

	public static void setMinMaxZoomLevel(float min, float max) {
		// Applies only from the next camera change on, because the current zoom is not checked
		// here.
		max_zoom = max;
		min_zoom = min;
		
	}
	
    /**
     * Same in-place repair and bounds as addPolylines, but always draws blue,
     * width 5, and centres on the bounds midpoint.
     */
    public static void setCameraToFitNVTLine(NvtPolyLines polyline) {
        boolean isAnyCoordValid = false;
        NVTKitGPS validCoord = null;
        
        for(int i = 0; i< polyline.size(); i++){
            if(polyline.polyline_array_list.get(i).isValid){
                isAnyCoordValid = true;
                validCoord = polyline.polyline_array_list.get(i);
                break;
            }
        }

        double minLAT = 99999;
        double minLON = 99999;
        double maxLON = -99999;
        double maxLAT = -99999;
        for (int i = 0; i < polyline.size(); i++) {
            if(isAnyCoordValid) {
                if(polyline.polyline_array_list.get(i).isValid == false) {
                    polyline.polyline_array_list.get(i).lat = validCoord.lat;
                    polyline.polyline_array_list.get(i).lng = validCoord.lng;
                }
            
                //find min max
                if (polyline.get(i).lat > maxLAT){
                    maxLAT = polyline.get(i).lat;
                }
                if (polyline.get(i).lng > maxLON){
                    maxLON = polyline.get(i).lng;
                }
                if (polyline.get(i).lat < minLAT){
                    minLAT = polyline.get(i).lat;
                }
                if (polyline.get(i).lng < minLON){
                    minLON = polyline.get(i).lng;
                }
            
            }
        }
        PolylineOptions options = new PolylineOptions().addAll(polyline.toGoogleLatLng()).width(5f).color(Color.BLUE).geodesic(false);
        google_mPolyline = google_map.addPolyline(options);
        
        float distance[] = new float[3];
        Location.distanceBetween(minLAT, minLON, maxLAT, maxLON, distance);
        best_zoom = calculateZoomLevel(distance[0]);
        // Centres on the midpoint of the bounds. For example, latitudes 10..20 and longitudes
        // 100..110 give a centre of (15, 105).
        LatLng center = new LatLng((minLAT+maxLAT)/2, (minLON+maxLON)/2);
        google_map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, best_zoom));
    }
}
