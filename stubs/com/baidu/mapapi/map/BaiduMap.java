/*
 * Stand-in for the Baidu map SDK (not served by any registry), a map renderer's plain stand-in
 * written from the callers in src: the map object. It draws nothing; it keeps its
 * camera state (target, zoom within its zoom limits), its listeners and the overlays added to it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus = new MapStatus(new LatLng(0, 0), 12f);
    private float mMinZoom = 4f;
    private float mMaxZoom = 21f;
    /**
     * This stub only stores the click and long-click listeners and never calls them, whereas the
     * Baidu SDK calls them when the user taps or long-presses the map.
     */
    private OnMapClickListener mClickListener;
    private OnMapLongClickListener mLongClickListener;
    private OnMapStatusChangeListener mStatusListener;

    BaiduMap() {
    }

    /** The overlays on the map now, oldest first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay o : new ArrayList<>(mOverlays)) {
            o.remove();
        }
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus s = update.applyTo(mStatus);
        mStatus = new MapStatus(s.target, clampZoom(s.zoom));
        if (mStatusListener != null) {
            mStatusListener.onMapStatusChangeStart(mStatus);
            mStatusListener.onMapStatusChange(mStatus);
            mStatusListener.onMapStatusChangeFinish(mStatus);
        }
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        mMaxZoom = max;
        mMinZoom = min;
        mStatus = new MapStatus(mStatus.target, clampZoom(mStatus.zoom));
    }

    private float clampZoom(float zoom) {
        return Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }
}
