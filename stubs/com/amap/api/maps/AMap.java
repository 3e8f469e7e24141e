// Stand-in for the map SDK (no registry serves it): the map of a map view, with no renderer. It keeps the camera, the
// markers, lines, circles, arcs and models that the code adds, the listeners it sets and the last place of the device;
// camera changes apply at once, and touches on the view reach the touch, click and marker listeners.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BaseOverlay;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.GL3DModel;
import com.amap.api.maps.model.GL3DModelOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NIGHT = 3;
    public static final int MAP_TYPE_NAVI = 4;
    public static final int MAP_TYPE_BUS = 5;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_MAP_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View owner;
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f, 0, 0);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final List<Polyline> polylines = new ArrayList<Polyline>();
    private final List<Circle> circles = new ArrayList<Circle>();
    private final List<Arc> arcs = new ArrayList<Arc>();
    private final List<GL3DModel> models = new ArrayList<GL3DModel>();
    private final List<BaseOverlay> others = new ArrayList<BaseOverlay>();
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnPolylineClickListener polylineClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private AMapGestureListener gestureListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private float myLocationRotateAngle;
    private Location myLocation;
    private boolean locationActive;
    private int mapType = MAP_TYPE_NORMAL;
    private CustomMapStyleOptions customMapStyle;
    private boolean trafficEnabled;
    private boolean buildingsShown = true;
    private boolean mapTextShown = true;
    private int mapTextZIndex;
    private float maxZoom = Projection.MAX_ZOOM;
    private float minZoom = Projection.MIN_ZOOM;
    private boolean loaded;
    private float downX;
    private float downY;

    public AMap(View owner) {
        this.owner = owner;
    }

    /** Called by the map view once it is created: the map then counts as drawn, and the loaded listener is told. */
    void onViewCreated() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    int width() {
        return owner == null ? 0 : owner.getWidth();
    }

    int height() {
        return owner == null ? 0 : owner.getHeight();
    }

    // ---- camera ----

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        CameraPosition next = update.apply(camera, width(), height());
        if (next == null) {
            return;
        }
        float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
        if (gestureListener != null) {
            gestureListener.onMapStable();
        }
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        animateCamera(update, callback);
    }

    public void stopAnimation() {
    }

    public Projection getProjection() {
        return new Projection(camera, width(), height());
    }

    public float getScalePerPixel() {
        return getProjection().getScalePerPixel();
    }

    public void setMaxZoomLevel(float zoom) {
        maxZoom = Projection.clampZoom(zoom);
    }

    public void setMinZoomLevel(float zoom) {
        minZoom = Projection.clampZoom(zoom);
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    /** The zoom and centre that show both points inside the map less the given margins. */
    public Pair<Float, LatLng> calculateZoomToSpanLevel(int paddingLeft, int paddingRight, int paddingTop,
                                                        int paddingBottom, LatLng point1, LatLng point2) {
        if (point1 == null || point2 == null) {
            return null;
        }
        LatLngBounds bounds = LatLngBounds.builder().include(point1).include(point2).build();
        CameraUpdate update = CameraUpdateFactory.newLatLngBoundsRect(bounds, paddingLeft, paddingRight, paddingTop, paddingBottom);
        CameraPosition position = update.apply(camera, width(), height());
        return new Pair<Float, LatLng>(position.zoom, position.target);
    }

    public void setPointToCenter(int x, int y) {
        moveCamera(CameraUpdateFactory.newLatLng(getProjection().fromScreenLocation(new Point(x, y))));
    }

    // ---- shapes ----

    public Marker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public ArrayList<Marker> addMarkers(ArrayList<MarkerOptions> options, boolean moveToCenter) {
        ArrayList<Marker> added = new ArrayList<Marker>();
        if (options == null) {
            return added;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (MarkerOptions o : options) {
            Marker marker = addMarker(o);
            if (marker != null) {
                added.add(marker);
                builder.include(o.getPosition());
            }
        }
        LatLngBounds bounds = builder.build();
        if (moveToCenter && bounds != null) {
            moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        }
        return added;
    }

    public Polyline addPolyline(PolylineOptions options) {
        if (options == null) {
            return null;
        }
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    public Circle addCircle(CircleOptions options) {
        if (options == null) {
            return null;
        }
        Circle circle = new Circle(this, options);
        circles.add(circle);
        return circle;
    }

    public Arc addArc(ArcOptions options) {
        if (options == null) {
            return null;
        }
        Arc arc = new Arc(this, options);
        arcs.add(arc);
        return arc;
    }

    public GL3DModel addGL3DModel(GL3DModelOptions options) {
        if (options == null) {
            return null;
        }
        GL3DModel model = new GL3DModel(this, options);
        models.add(model);
        return model;
    }

    /** Keeps an overlay of another kind (polygon, ground overlay, tile overlay) that this map made. */
    public <T extends BaseOverlay> T keepOverlay(T overlay) {
        others.add(overlay);
        return overlay;
    }

    public com.amap.api.maps.model.Polygon addPolygon(com.amap.api.maps.model.PolygonOptions options) {
        return options == null ? null : keepOverlay(new com.amap.api.maps.model.Polygon(this, options));
    }

    public com.amap.api.maps.model.GroundOverlay addGroundOverlay(com.amap.api.maps.model.GroundOverlayOptions options) {
        return options == null ? null : keepOverlay(new com.amap.api.maps.model.GroundOverlay(this, options));
    }

    public com.amap.api.maps.model.TileOverlay addTileOverlay(com.amap.api.maps.model.TileOverlayOptions options) {
        return options == null ? null : keepOverlay(new com.amap.api.maps.model.TileOverlay(this, options));
    }

    /** Called by an overlay's remove(). */
    public void removeOverlay(BaseOverlay overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        circles.remove(overlay);
        arcs.remove(overlay);
        models.remove(overlay);
        others.remove(overlay);
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<Marker>();
        Projection projection = getProjection();
        for (Marker marker : markers) {
            if (!marker.isVisible() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            if (p.x >= 0 && p.y >= 0 && p.x <= width() && p.y <= height()) {
                shown.add(marker);
            }
        }
        return shown;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<Polyline>(polylines);
    }

    public List<Circle> getCircles() {
        return new ArrayList<Circle>(circles);
    }

    public List<Arc> getArcs() {
        return new ArrayList<Arc>(arcs);
    }

    public List<GL3DModel> getGL3DModels() {
        return new ArrayList<GL3DModel>(models);
    }

    /** The highest z-index of the markers. */
    public float topZIndex() {
        float top = 0;
        for (Marker marker : markers) {
            top = Math.max(top, marker.getZIndex());
        }
        return top;
    }

    public void clear() {
        clear(false);
    }

    /** Removes every shape; with isKeepMyLocationOverlay the device's place stays shown. */
    public void clear(boolean isKeepMyLocationOverlay) {
        markers.clear();
        polylines.clear();
        circles.clear();
        arcs.clear();
        models.clear();
        others.clear();
        if (!isKeepMyLocationOverlay) {
            myLocation = null;
        }
    }

    // ---- settings ----

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public CustomMapStyleOptions getCustomMapStyle() {
        return customMapStyle;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void showBuildings(boolean show) {
        buildingsShown = show;
    }

    public void showMapText(boolean show) {
        mapTextShown = show;
    }

    public void setMapTextZIndex(int zIndex) {
        mapTextZIndex = zIndex;
    }

    public void setRenderFps(int fps) {
    }

    public void reloadMap() {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAdapter getInfoWindowAdapter() {
        return infoWindowAdapter;
    }

    /** Draws the map view into a bitmap and hands it to the listener. */
    public void getMapScreenShot(OnMapScreenShotListener listener) {
        if (listener == null) {
            return;
        }
        int w = Math.max(1, width());
        int h = Math.max(1, height());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (owner != null) {
            owner.draw(new Canvas(bitmap));
        }
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    // ---- listeners ----

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    /** A touch on the map view: the touch and gesture listeners hear it; a tap clicks the marker under it, else the map. */
    boolean dispatchTouch(MotionEvent event) {
        if (mapTouchListener != null) {
            mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (gestureListener != null) {
                    gestureListener.onDown(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (gestureListener != null) {
                    gestureListener.onUp(event.getX(), event.getY());
                }
                if (Math.abs(event.getX() - downX) < 10 && Math.abs(event.getY() - downY) < 10) {
                    if (gestureListener != null) {
                        gestureListener.onSingleTap(event.getX(), event.getY());
                    }
                    tap((int) event.getX(), (int) event.getY());
                } else if (gestureListener != null) {
                    gestureListener.onScroll(downX - event.getX(), downY - event.getY());
                    gestureListener.onMapStable();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Clicks the top marker whose icon covers the point, else the map at that point. */
    public void tap(int x, int y) {
        Projection projection = getProjection();
        Marker hit = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || !marker.isClickable() || marker.getPosition() == null) {
                continue;
            }
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = Math.max(marker.getIcon() == null ? 0 : marker.getIcon().getWidth(), 20);
            int h = Math.max(marker.getIcon() == null ? 0 : marker.getIcon().getHeight(), 20);
            int left = (int) (p.x - w * marker.getAnchorU());
            int top = (int) (p.y - h * marker.getAnchorV());
            if (x >= left && x <= left + w && y >= top && y <= top + h
                    && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        if (hit != null) {
            boolean handled = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!handled) {
                hit.showInfoWindow();
            }
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
        }
    }

    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public void clickPolyline(Polyline polyline) {
        if (polylineClickListener != null) {
            polylineClickListener.onPolylineClick(polyline);
        }
    }

    // ---- the device's place ----

    public void setLocationSource(LocationSource source) {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
            locationActive = false;
        }
        locationSource = source;
        updateLocationSource();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        updateLocationSource();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    private void updateLocationSource() {
        if (locationSource == null) {
            return;
        }
        if (myLocationEnabled && !locationActive) {
            locationActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    setMyLocation(location);
                }
            });
        } else if (!myLocationEnabled && locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    /** The device's place as the location source gives it; a locating style moves the camera there. */
    void setMyLocation(Location location) {
        boolean first = myLocation == null;
        myLocation = location;
        if (location == null) {
            return;
        }
        int type = myLocationStyle.getMyLocationType();
        if ((first && type != MyLocationStyle.LOCATION_TYPE_SHOW
                && type != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
                || type == MyLocationStyle.LOCATION_TYPE_FOLLOW) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (myLocationChangeListener != null) {
            myLocationChangeListener.onMyLocationChange(location);
        }
    }

    public Location getMyLocation() {
        return myLocation;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        if (style != null) {
            myLocationStyle = style;
        }
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationType(int type) {
        myLocationStyle.myLocationType(type);
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public float getMyLocationRotateAngle() {
        return myLocationRotateAngle;
    }

    void onDestroy() {
        if (locationActive && locationSource != null) {
            locationSource.deactivate();
        }
        locationActive = false;
        clear();
    }
}
