/*
 * Offers one static map API and forwards each call to either BaiduMapKit or GoogleMapKit. MAP_TYPE
 * is set by the last create call. Marker, line, zoom and camera-read calls go only to the kit of
 * that type, and only if that kit was created; otherwise they return null, −1 or nothing. The
 * camera-move, fit, moveCar and clearAllOverlay calls ignore MAP_TYPE and reach every created kit.
 * switchMapType works only once both kits exist, and releaseMap resets both.
 */
package com.tortetec.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tortetec.gps.NVTKitGPS;

public class NvtMapKit {
	public static final int BAIDU = 1;
	public static final int GOOGLE = 2;
	/**
	 * Public and writable from outside, and BAIDU until a create call sets it.
	 */
	public static int MAP_TYPE = BAIDU;
	private static String TAG = "MapKit";
	/**
	 * Set from each kit's init result and cleared only by releaseMap. They gate nearly every
	 * forwarded call.
	 */
	private static boolean isCreated_baidu = false, isCreated_google = false;
	private static final String VERSION = "1.6.2";

	/**
	 * Initial Baidu map
	 */
	public static boolean createBaiduMap(Context appContext, Context activityContext, FrameLayout layout, MapClickListener listener) {
		// Returns true whatever init reports. A failed init shows only as later calls being
		// skipped.
		isCreated_baidu = BaiduMapKit.init(appContext, activityContext, layout, listener);
		MAP_TYPE = BAIDU;

		return true;
	}

	/**
	 * Initial Google map
	 */
	public static boolean createGoogleMap(Context appContext, Context activityContext, FrameLayout layout, MapClickListener listener, Bundle bundle) {
		isCreated_google = GoogleMapKit.init(appContext, activityContext, layout, listener, bundle);
		MAP_TYPE = GOOGLE;
		return true;
	}

	/**
	 * Get current map type
	 */
	public static int getMapType() {
		return MAP_TYPE;
	}

	/**
	 * Get map camera target coordinate
	 */
	public static NVTKitGPS getCameraCoordinate() {
		// Each forwarding method checks the active type first, then whether that kit was created.
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.getCameraCoordinate();
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.getCameraCoordinate();
			}
		}
		return null;

	}

	/**
	 * get map camera zoom level
	 */
	public static float getZoomLevel() {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.getZoomLevel();
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.getZoomLevel();
			}
		}
		// −1 tells the caller that no active map exists to read from.
		return -1;
	}

	/**
	 * set map camera zoom level
	 */
	public static void setZoomLevel(float zoom) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				BaiduMapKit.setZoomLevel(zoom);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				GoogleMapKit.setZoomLevel(zoom);
			}
		}

	}

	/**
	 * set map min,max zoom level
	 */
	public static void setMinMaxZoomLevel(float min, float max) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				BaiduMapKit.setMinMaxZoomLevel(min, max);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				GoogleMapKit.setMinMaxZoomLevel(min, max);
			}
		}

	}

	/**
	 * Add marker on map
	 */
	public static Object addMarker(double lat, double lng) {
		// The returned Object is the kit's own marker type. Pass it back only through the same
		// kit: GoogleMapKit.removeMarker, for example, casts it to Marker.
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.addMarker(lat, lng, null, -1);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.addMarker(lat, lng, null, -1);
			}
		}
		return null;
	}

	/**
	 * Add marker on map
	 */
	public static Object addMarker(double lat, double lng, String info) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.addMarker(lat, lng, info, -1);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.addMarker(lat, lng, info, -1);
			}
		}
		return null;
	}

	/**
	 * Add marker on map
	 */
	public static Object addMarker(double lat, double lng, String info, int icon) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.addMarker(lat, lng, info, icon);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.addMarker(lat, lng, info, icon);
			}
		}
		return null;
	}

	/**
	 * Remove marker on map
	 */
	public static void removeMarker(Object marker) {
		// Forwarded to the kit of the current type, which casts the marker to its own class. A
		// marker from the other kit therefore needs MAP_TYPE switched back first.
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				BaiduMapKit.removeMarker(marker);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				GoogleMapKit.removeMarker(marker);
			}
		}

	}

	/**
     * move marker on map
     */
	public static void moveMarker(Object marker, NVTKitGPS coord) {
	    if (MAP_TYPE == BAIDU) {
            if (isCreated_baidu) {
                BaiduMapKit.moveMarker(marker, coord);
            }
        } else if (MAP_TYPE == GOOGLE) {
            if (isCreated_google) {
                GoogleMapKit.moveMarker(marker, coord);
            }
        }
	    
	}
	
	 /**
     * rotate marker on map
     */
	public static void rotateMarker(Object marker, NVTKitGPS coord1, NVTKitGPS coord2) {
        if (MAP_TYPE == BAIDU) {
            if (isCreated_baidu) {
                BaiduMapKit.rotateMarker(marker, coord1, coord2);
            }
        } else if (MAP_TYPE == GOOGLE) {
            if (isCreated_google) {
                GoogleMapKit.rotateMarker(marker, coord1, coord2);
            }
        }
        
    }
	
	/**
	 * Add line on map
	 */
	public static Object addLine(NvtPolyLines polylines) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.addPolylines(polylines, 5, Color.BLUE);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.addPolylines(polylines, 5, Color.BLUE);
			}
		}
		return null;
	}

	/**
	 * add line on map
	 */
	public static Object addLine(NvtPolyLines polylines, int width, int color) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				return BaiduMapKit.addPolylines(polylines, width, color);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				return GoogleMapKit.addPolylines(polylines, width, color);
			}
		}
		return null;
	}

	/**
	 * remove line on map
	 */
	public static void removeLine(Object line) {
		if (MAP_TYPE == BAIDU) {
			if (isCreated_baidu) {
				BaiduMapKit.removePolylines(line);
			}
		} else if (MAP_TYPE == GOOGLE) {
			if (isCreated_google) {
				GoogleMapKit.removePolylines(line);
			}
		}

	}

	/** move map to center the target location coordinate */
	public static void setCameraToCoordinate(double lat, double lng) {
		// Not gated on MAP_TYPE, so when both kits exist, both cameras move.
		if (isCreated_google) {
		    GoogleMapKit.setCameraToCoordinate(lat, lng);
		}
		if (isCreated_baidu) {
		    BaiduMapKit.setCameraToCoordinate(lat, lng);
		}
	}

	 /** move map to center the target location coordinate */
    public static void setCameraToCoordinate(double lat, double lng, float zoom) {
        if (isCreated_google) {
            GoogleMapKit.setCameraToCoordinate(lat, lng, zoom);
        }
        if (isCreated_baidu) {
            BaiduMapKit.setCameraToCoordinate(lat, lng, zoom);
        }
    }
    
	/** move map to center the nvtPolyline line center*/
    public static void setCameraToFitNVTLine(NvtPolyLines polyline) {
        // Each created kit repairs the caller's list in place, so the second kit receives the list
        // already changed by the first.
        if (isCreated_google) {
            GoogleMapKit.setCameraToFitNVTLine(polyline);
        }
        if (isCreated_baidu) {
            BaiduMapKit.setCameraToFitNVTLine(polyline);
        }
    }
    
	/** move car to specified line point */
	public static void moveCar(int index) {
		// Google is driven before Baidu. Each kit keeps its own point list.
		if (isCreated_google) {
			GoogleMapKit.moveCar(index);
		}

		if (isCreated_baidu) {
			BaiduMapKit.moveCar(index);
		}
	}

	/**
	 * Release map operation
	 */
	public static void releaseMap() {
		// Flags are cleared first, so every forwarding method skips both kits from then on. Both
		// kits are then released whether or not they were created.
		isCreated_baidu = false;
		isCreated_google = false;
		GoogleMapKit.releaseMap();
		BaiduMapKit.releaseMap();
	}

	/**
	 * switch baidu map and google map
	 */
	public static boolean switchMapType(int type) {

		// Needs both kits created. It returns true even when the type is unchanged or unknown, so
		// true does not mean that a switch happened.
		if (isCreated_baidu && isCreated_google) {

			switch (type) {
			case BAIDU:
				// Only an actual change re-shows the target view. The enable call swaps the views
				// in the shared layout.
				if (MAP_TYPE == GOOGLE) {
					BaiduMapKit.enableBaiduMap();
					MAP_TYPE = BAIDU;
				}
				break;
			case GOOGLE:
				if (MAP_TYPE == BAIDU) {
					GoogleMapKit.enableGoogleMap();
					MAP_TYPE = GOOGLE;
				}
				break;
			default:
				break;
			}
			return true;
		}
		return false;
	}

	/**
	 * Clear all map overlays
	 */
	public static void clearAllOverlay() {
		if (isCreated_google) {
			GoogleMapKit.clearAllOverlay();
		}
		if (isCreated_baidu) {
			BaiduMapKit.clearAllOverlay();
		}
	}

	/**
	 * wgs84 convert to bd09 coordinate system
	 */
	public static NVTKitGPS convert_WGS84_to_BD09(NVTKitGPS wgs) {
		// The conversions bypass the created flags and do not depend on which map is active.
		return BaiduMapKit.convertGPS(wgs);
	}

	public static NVTKitGPS convert_GCJ02_to_BD09(NVTKitGPS gcj02) {
		return BaiduMapKit.convertCOMMON(gcj02);
	}
	
	/**
	 * get library version
	 */
	public static String getVersion() {
		return VERSION;
	}
}
