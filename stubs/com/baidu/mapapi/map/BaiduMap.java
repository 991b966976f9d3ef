/*
 * Stand-in for the Baidu Map SDK's BaiduMap (the SDK is not served by any registry). No map is
 * drawn and no tiles are fetched. It keeps what the app sets: the status (centre, zoom, and the
 * visible area worked out from them and the map view's size), the overlays with their extra
 * bundles, the own-position data, the gesture switches. It calls the app's listeners where the
 * SDK would, on the main thread after the call that caused them: "map loaded" once the map view
 * is attached to a window (or, after that, once a callback is set), "status change"
 * start/change/finish after setMapStatus/animateMapStatus, "render finished" after each. An info
 * window's view is put into the map view.
 *
 * There is no screen to tap: performMarkerClick / performMapClick stand for the user's tap on a
 * marker or on the map (a test's own call) and run the app's listener like the SDK would.
 * getOverlays lists what is on the map, in the order it was added.
 */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapRenderCallback {
        void onMapRenderFinished();
    }

    public interface OnMapStatusChangeListener {
        /** the reason given for a change the app asked for */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        /** do-nothing default: some of the app's listeners take only the one-argument start */
        default void onMapStatusChangeStart(MapStatus status, int reason) {
        }

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /** where a new map looks before the app moves it: the SDK's default centre and zoom */
    private static final LatLng DEFAULT_CENTER = new LatLng(39.914935, 116.403694);
    private static final float DEFAULT_ZOOM = 12.0f;
    /** Mercator metres per degree of longitude; at zoom 18 one pixel is about one such metre */
    private static final double METRES_PER_DEGREE = 111319.49;

    private final ViewGroup host;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();

    private LatLng target = DEFAULT_CENTER;
    private float zoom = DEFAULT_ZOOM;
    private float maxZoom = Float.NaN;
    private float minZoom = Float.NaN;

    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnMapRenderCallback mapRenderCallback;
    private OnMapStatusChangeListener mapStatusChangeListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;

    private InfoWindow infoWindow;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;

    private boolean loaded;
    private boolean loadReported;
    private boolean destroyed;

    BaiduMap(ViewGroup host) {
        this.host = host;
    }

    // ---- status

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, visibleBounds());
    }

    public void setMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    /**
     * Applied at once, exactly like setMapStatus; the SDK moves the map to the new status in an
     * animation over time.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        applyStatus(update);
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
        zoom = clampZoom(zoom);
    }

    /** The SDK's limit when the app has set none: the whole world. */
    public LatLngBounds getMapStatusLimit() {
        return new LatLngBounds.Builder().include(new LatLng(-90, -180)).include(new LatLng(90, 180)).build();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void applyStatus(MapStatusUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        final MapStatus status = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mapStatusChangeListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(status);
                    listener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
                renderFinished();
            }
        });
    }

    private float clampZoom(float value) {
        if (!Float.isNaN(maxZoom) && value > maxZoom) {
            value = maxZoom;
        }
        if (!Float.isNaN(minZoom) && value < minZoom) {
            value = minZoom;
        }
        return value;
    }

    /** The area a map view of the host's size shows around the centre at the current zoom. */
    private LatLngBounds visibleBounds() {
        int width = host.getWidth();
        int height = host.getHeight();
        if (width <= 0 || height <= 0) {
            width = host.getResources().getDisplayMetrics().widthPixels;
            height = host.getResources().getDisplayMetrics().heightPixels;
        }
        double degreesPerPixel = Math.pow(2, 18 - zoom) / METRES_PER_DEGREE;
        double halfLng = width / 2.0 * degreesPerPixel;
        double halfLat = height / 2.0 * degreesPerPixel * Math.cos(Math.toRadians(target.latitude));
        return new LatLngBounds.Builder()
                .include(new LatLng(Math.max(-90, target.latitude - halfLat), target.longitude - halfLng))
                .include(new LatLng(Math.min(90, target.latitude + halfLat), target.longitude + halfLng))
                .build();
    }

    // ---- overlays

    public Overlay addOverlay(OverlayOptions options) {
        if (options == null || destroyed) {
            return null;
        }
        Overlay overlay = options.newOverlay();
        overlay.extraInfo = options.extraInfo;
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> markers = new ArrayList<>();
        if (bounds == null) {
            return markers;
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && bounds.contains(((Marker) overlay).getPosition())) {
                markers.add((Marker) overlay);
            }
        }
        return markers;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** What is on the map now, in the order it was added (for tests; the map has no screen). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        if (window == null || window.view == null || destroyed) {
            return;
        }
        infoWindow = window;
        if (window.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        // The view is centred in the map view, and the window's position and yOffset are not used;
        // the SDK shows the view at that point on the map, shifted by yOffset.
        host.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            host.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    // ---- own position

    public void setMyLocationEnabled(boolean enabled) {
        // Kept only; the SDK draws the own-position dot on the map when this is on.
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * A callback set after the map has loaded is called too (once, after this call): the SDK's map
     * takes a while to load, the stand-in's none.
     */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loadReported && callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed && mapLoadedCallback == callback) {
                        callback.onMapLoaded();
                    }
                }
            });
        }
    }

    /** (the SDK spells it this way) */
    public void setOnMapRenderCallbadk(OnMapRenderCallback callback) {
        mapRenderCallback = callback;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mapStatusChangeListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The user taps a marker on the map: the app's marker listener runs, as the SDK would run it. */
    public boolean performMarkerClick(Marker marker) {
        OnMarkerClickListener listener = markerClickListener;
        return listener != null && marker != null && marker.map == this && listener.onMarkerClick(marker);
    }

    /** The user taps the map at a point off any marker: the app's map-click listener runs. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** The map view passes its touches on, as the SDK's map view does. */
    void dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
    }

    // ---- life cycle (from the map view)

    void onHostAttached() {
        if (loaded || destroyed) {
            return;
        }
        loaded = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loadReported = true;
                if (mapLoadedCallback != null) {
                    mapLoadedCallback.onMapLoaded();
                }
                renderFinished();
            }
        });
    }

    private void renderFinished() {
        if (!destroyed && mapRenderCallback != null) {
            mapRenderCallback.onMapRenderFinished();
        }
    }

    void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        clear();
    }
}
