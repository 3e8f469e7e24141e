/*
 * Hosts an AMap MapView inside a FrameLayout for a React Native screen. It turns arrays and maps
 * sent from JavaScript into map overlays, camera moves and the location display. Marker taps,
 * touches, map load and location fixes go back to JS through AmapViewManager.pushEvent. Lines,
 * arcs, driving routes and moving trace markers are kept in per-kind lists so clearLines can wipe
 * them before each drawPolyLines; markers are tracked the same way and replaced by
 * refreshMarkOptions. Driving routes are requested asynchronously and matched back to their style
 * in onDriveRouteSearched through mNavigations. Each method first checks the static $ipChange
 * field and, when it is set, hands its arguments to ipc$dispatch and skips its own body.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.adapter.img.ITransferAnimateCallback;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AMapRect;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AmapLine;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AmapMarker;
import com.milavan.wireless.components.hybrid.rn.manager.amap.overlay.DrivingRouteOverlay;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.CNmapUtils;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.ParseJSData2NativeData;
import com.milavan.wireless.components.hybrid.rn.manager.amap.utils.SmoothMoveMarker;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.location.CNLocateError;
import com.milavan.wireless.location.CNLocationListener;
import com.milavan.wireless.location.CNLocationManager;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.MathUtil;
import com.milavan.wireless.widget.view.ArrowView;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own info window adapter, as the location source for the my-location layer and as the
 * route search listener, so AMap and RouteSearch call back into this same instance.
 */
public class GGAmapView extends FrameLayout implements AMap.ImageInfoWindowAdapter, LocationSource, RouteSearch.OnRouteSearchListener {
    /**
     * When non-null, each method passes a fixed key string and its arguments to ipc$dispatch and
     * returns what that gives back, instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Fraction of the endpoints' Manhattan distance by which drawPolyLine pushes an arc's control
     * point north and east. It is public and static, so changing it affects the later arcs of
     * every instance.
     */
    public static double MAP_LINE_ARC_PARAM = 0.08;
    private AMap mAMap;
    private MapView mAMapView;
    private AmapViewManager mMapViewManager;
    private ThemedReactContext mContext;
    /**
     * AMap's my-location listener, handed over in activate; deactivate nulls it so that later
     * fixes are no longer forwarded to the map.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private RouteSearch mRouteSearch;
    private boolean showUserLocation = false;
    /**
     * Links each added AMap marker to the JS marker data it came from. The tap event and both info
     * window methods look markers up here, and refreshMarkOptions empties it before adding new
     * ones.
     */
    private HashMap<Marker, AmapMarker> markerMap = new HashMap<>();
    private boolean moveToUserLocation = false;
    /**
     * Every polyline this view has put on the map, including the two live segments of each trace
     * line, so that clearLines can remove them all.
     */
    private List<Polyline> mDrawedLines = new ArrayList<>();
    private List<Arc> mDrawedArcs = new ArrayList<>();
    private List<DrivingRouteOverlay> mDrawedDrivingOverlay = new ArrayList<>();
    /**
     * Trace markers still moving along their lines; clearLines stops each one and removes it.
     */
    private List<SmoothMoveMarker> mDrawedSmoothMoveMarker = new ArrayList<>();
    private List<Marker> mDrawedMarkers = new ArrayList<>();
    //navigation 扩展
    private HashMap<String,AmapLine> mNavigations = new HashMap<>();
    /**
     * Incremented on each refreshMarkOptions. Image callbacks keep the value from their own call
     * and drop their result once it no longer matches, so a slow image from an older refresh
     * cannot add a marker. Example: refresh A sets 1 and refresh B sets 2; A's late callback sees
     * 1 != 2 and returns.
     */
    private int mMarkerGeneration = 0;

    /**
     * The order matters: initMapView creates the MapView that initMapOptions takes the AMap from,
     * and initRouterSearch registers this view for driving route results. The my-location layer is
     * not set up here; it waits for setShowUserLocation.
     */
    public GGAmapView(AmapViewManager manager, ThemedReactContext context) {
        super(context);
        mMapViewManager = manager;
        mContext = context;
        initMapView();
        initMapOptions();
        initRouterSearch();
    }

    private void initMapView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ba254af8", new Object[]{this});
            return;
        }
        // The MapView fills this FrameLayout, since -1 is MATCH_PARENT for both width and height.
        mAMapView = new MapView(mContext);
        mAMapView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        addView(mAMapView);
        // MapView.onCreate receives the current activity's intent extras as its saved state, or
        // null when there is no activity or no intent.
        Activity nowActivity = mContext.getCurrentActivity();
        Intent intent = null;
        if (!(nowActivity == null || nowActivity.getIntent() == null)) {
            intent = nowActivity.getIntent();
        }
        Bundle savedInstanceState = null;
        if (intent != null) {
            savedInstanceState = intent.getExtras();
        }
        mAMapView.onCreate(savedInstanceState);
    }

    private void initMapOptions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("812bf259", new Object[]{this});
            return;
        }
        mAMap = this.mAMapView.getMap();   //地图操作
        // Sends the marker's JS data, looked up in markerMap, as onAnnotationSelected. Returning
        // true tells AMap that the listener has handled the tap.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            public static transient volatile IpChange $ipChange;

            public boolean onMarkerClick(Marker marker) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    return ((Boolean) ipChange.ipc$dispatch("f10f3f4c", new Object[]{this, marker})).booleanValue();
                }
                GGAmapView.this.mMapViewManager.pushEvent(GGAmapView.this.mContext, GGAmapView.this, "onAnnotationSelected", CNmapUtils.AmapMarkerData2JS(GGAmapView.this.markerMap.get(marker)));
                return true;
            }
        });
        this.mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            public static transient volatile IpChange $ipChange;

            // Each touch on the map is reported to JS. eventId is the MotionEvent action, raw and
            // view-relative positions are converted from pixels to dp, and the map coordinate
            // under the view's centre is taken at that moment.
            public void onTouch(MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putInt("eventId", event.getAction());
                    writableMap.putInt("rawX", DensityUtil.px2dip(GGAmapView.this.mContext, event.getRawX()));
                    writableMap.putInt("rawY", DensityUtil.px2dip(GGAmapView.this.mContext, event.getRawY()));
                    writableMap.putInt("X", DensityUtil.px2dip(GGAmapView.this.mContext, event.getX()));
                    writableMap.putInt("Y", DensityUtil.px2dip(GGAmapView.this.mContext, event.getY()));
                    LatLng mapCenterPoint = GGAmapView.this.getMapCenterPoint();
                    writableMap.putDouble("latitude", mapCenterPoint.latitude);
                    writableMap.putDouble("longitude", mapCenterPoint.longitude);
                    GGAmapView.this.mMapViewManager.pushEvent(GGAmapView.this.mContext, "onMapTouched", writableMap);
                    return;
                }
                ipChange.ipc$dispatch("d8aab07c", new Object[]{this, event});
            }
        });
        this.mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            public static transient volatile IpChange $ipChange;

            // Tells JS that the map has finished loading, with loaded set to the string true.
            public void onMapLoaded() {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putString("loaded", "true");
                    GGAmapView.this.mMapViewManager.pushEvent(GGAmapView.this.mContext, GGAmapView.this, "onMapLoaded", writableMap);
                    return;
                }
                ipChange.ipc$dispatch("56e18ce9", new Object[]{this});
            }
        });
        this.mAMap.setMapType(1);
        // The map style comes from two style files resolved by
        // CNmapUtils.getMapCustomStyleFilePath. The info window adapter set just after it is this
        // view.
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setEnable(true);
        customMapStyleOptions.setStyleDataPath(CNmapUtils.getMapCustomStyleFilePath(this.mContext, "custome_gaode_bg.data"));
        customMapStyleOptions.setStyleExtraPath(CNmapUtils.getMapCustomStyleFilePath(this.mContext, "custome_gaode_bg_extra.data"));
        this.mAMap.setCustomMapStyle(customMapStyleOptions);
        this.mAMap.setInfoWindowAdapter(this);
        // Zoom buttons, zoom gestures and the my-location button are on; the compass and the scale
        // bar are off.
        UiSettings uis = this.mAMap.getUiSettings();
        uis.setZoomControlsEnabled(true);
        uis.setCompassEnabled(false);
        uis.setZoomGesturesEnabled(true);
        uis.setScaleControlsEnabled(false);
        uis.setMyLocationButtonEnabled(true);
    }

    /**
     * Runs only when showUserLocation changes. Turning it on draws the location dot with the
     * my_location icon and a fully transparent accuracy ring and fill (alpha 0). It also registers
     * this view as the location source, which makes AMap call activate. Turning it off disables
     * the layer.
     */
    private void initLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("deb1e2ec", new Object[]{this});
        } else if (this.showUserLocation) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.my_location));
            myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
            myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
            this.mAMap.setMyLocationStyle(myLocationStyle);
            this.mAMap.setLocationSource(this);
            this.mAMap.setMyLocationEnabled(true);
        } else {
            this.mAMap.setMyLocationEnabled(false);
        }
    }

    private void initRouterSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b5520b88", new Object[]{this});
            return;
        }
        // One RouteSearch is created per view. Its listener is this view, which receives the
        // asynchronous drive results.
        this.mRouteSearch = new RouteSearch(this.mContext);
        this.mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Keeps AMap's listener and starts CNLocationManager. Each successful fix zooms the map,
     * passes the fix to AMap while the listener is still set, and sends onLocationChanged with
     * latitude, longitude and accuracy to JS.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6b8d556c", new Object[]{this, listener});
            return;
        }
        mListener = listener;
        CNLocationManager.getInstance(MilavanApplication.getInstance()).startLocating(new CNLocationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {
                IpChange ipChange = $ipChange;
                if (ipChange == null || !(ipChange instanceof IpChange)) {
                    // AMap takes an android.location.Location, so the fix is copied into one,
                    // carrying latitude, longitude and accuracy.
                    Location location = new Location("");
                    location.setLatitude(cnGeoLocation2D.latitude);
                    location.setLongitude(cnGeoLocation2D.longitude);
                    location.setAccuracy(((float) cnGeoLocation2D.accuracy));
                    // Every fix sets the zoom to 16, not just the first fix, so any zoom the user
                    // chose since the last fix is overridden.
                    mAMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                    if (mListener != null) {
                        mListener.onLocationChanged(location);
                    }
                    WritableMap writableMap = new WritableNativeMap();
                    writableMap.putDouble("latitude", cnGeoLocation2D.latitude);
                    writableMap.putDouble("longitude", cnGeoLocation2D.longitude);
                    writableMap.putDouble("accuracy", cnGeoLocation2D.accuracy);
                    mMapViewManager.pushEvent(mContext, "onLocationChanged", writableMap);
                    return;
                }
                ipChange.ipc$dispatch("f7f326d", new Object[]{this, cnGeoLocation2D});
            }

            @Override
            public void onLocateFail(CNLocateError error) {
                // With the dispatch hook unset, a failed locate and a timeout leave both the map
                // and JS unchanged.
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("2c640f92", new Object[]{this, error});
                }
            }

            @Override
            public void onLocateTimeout() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("bdac3697", new Object[]{this});
                }
            }
        });
    }

    @Override
    public void deactivate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d0bfafb", new Object[]{this});
            return;
        }
        mListener = null;
    }

    /**
     * Projects the screen point at the MapView's middle back to a map coordinate. The half-width
     * and half-height use integer division before the view offset is added. Example: a view at
     * x=0, y=0 spanning 1081 by 1920 pixels gives the point (540, 960).
     */
    private LatLng getMapCenterPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LatLng) ipChange.ipc$dispatch("9c1afec0", new Object[]{this});
        }
        int left = mAMapView.getLeft();
        int top = mAMapView.getTop();
        int right = mAMapView.getRight();
        int bottom = mAMapView.getBottom();
        Point point = new Point((int) (((float) ((right - left) / 2)) + mAMapView.getX()), (int) (((float) ((bottom - top) / 2)) + mAMapView.getY()));
        return mAMap.getProjection().fromScreenLocation(point);
    }

    /**
     * Animates the camera centre to the given point while keeping the current zoom.
     */
    public void moveToPos(double latitude, double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6638e50f", new Object[]{this, new Double(latitude), new Double(longitude)});
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        this.mAMap.animateCamera(update);
    }

    /**
     * Replaces everything clearLines tracks. Old lines, arcs, route overlays, trace markers and
     * pending navigation styles are removed first, then each parsed line is drawn in order. A null
     * or empty parse leaves the map with none of them.
     */
    public void drawPolyLines(ReadableArray polyLines) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            clearLines();
            List<AmapLine> amapLines = ParseJSData2NativeData.parsePolyLines(polyLines);
            if (amapLines != null && amapLines.size() > 0) {
                for (int i = 0; i < amapLines.size(); i++) {
                    drawPolyLine(amapLines.get(i));
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("a304d3fd", new Object[]{this, polyLines});
    }

    /**
     * Draws one line according to its type. A line with fewer than two parsed coordinates, or with
     * a type that matches none of the four constants, draws nothing.
     */
    private void drawPolyLine(AmapLine line) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<LatLng> lineCoordinates = ParseJSData2NativeData.parseCoordinate(line.coordinateString);
            if (lineCoordinates != null && lineCoordinates.size() >= 2) {
                if (AmapLine.LINE_TYPE_STRAIGHT.equals(line.type)) {
                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(lineCoordinates).width(line.lineWidth).setDottedLine(line.lineDash).zIndex(line.zIndex);
                    // Color.parseColor throws for a null or unparseable string; the catch leaves
                    // the polyline on its default color.
                    try {
                        polylineOptions.color(Color.parseColor(line.color));
                    } catch (Exception e) {
                    }
                    // A non-empty strokeColors list turns on a gradient across those colors.
                    List<Integer> colors = CNmapUtils.parseStrokeColors(line.strokeColors);
                    if (colors != null && colors.size() > 0) {
                        polylineOptions.colorValues(colors).useGradient(true);
                    }
                    // Kept in mDrawedLines so that the next clearLines removes it.
                    this.mDrawedLines.add(this.mAMap.addPolyline(polylineOptions));
                } else if (AmapLine.LINE_TYPE_ARC.equals(line.type)) {
                    // Control point: midpoint shifted by a fraction of the Manhattan distance between the endpoints
                    double distance = Math.abs(lineCoordinates.get(0).latitude - lineCoordinates.get(1).latitude) + Math.abs(lineCoordinates.get(0).longitude - lineCoordinates.get(1).longitude);
                    // Only the first two coordinates are used. Example: (30, 120) to (31, 122)
                    // gives a distance of 1 + 2 = 3 and a shift of 0.08 * 3 = 0.24. The control
                    // point is then (30.5 + 0.24, 121 + 0.24) = (30.74, 121.24).
                    double centerLatitude = ((lineCoordinates.get(0).latitude + lineCoordinates.get(1).latitude) / 2.0d) + (MAP_LINE_ARC_PARAM * distance);
                    LatLng latLng = new LatLng(centerLatitude, ((lineCoordinates.get(0).longitude + lineCoordinates.get(1).longitude) / 2.0d) + (distance * MAP_LINE_ARC_PARAM));
                    ArcOptions arcOptions = new ArcOptions();
                    arcOptions.point(lineCoordinates.get(0), latLng, lineCoordinates.get(1)).strokeWidth(line.lineWidth).zIndex(line.zIndex);
                    try {
                        arcOptions.strokeColor(Color.parseColor(line.color));
                    } catch (Exception e2) {
                    }
                    this.mDrawedArcs.add(this.mAMap.addArc(arcOptions));
                } else if (AmapLine.LINE_TYPE_NAVIGATION.equals(line.type)) {
                    // The first coordinate is the start, the last is the end, and every one in
                    // between becomes a waypoint in order; with four coordinates, indices 1 and 2
                    // are the waypoints. Nothing is drawn here: the overlay is built when the
                    // search result arrives.
                    LatLonPoint mStartPoint = new LatLonPoint(lineCoordinates.get(0).latitude, lineCoordinates.get(0).longitude);
                    LatLonPoint mEndPoint = new LatLonPoint(lineCoordinates.get(lineCoordinates.size() - 1).latitude, lineCoordinates.get(lineCoordinates.size() - 1).longitude);
                    RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
                    List<LatLonPoint> mWayPoints = new ArrayList<>();
                    if (lineCoordinates.size() > 2) {
                        for (int i = 1; i < lineCoordinates.size() - 1; i++) {
                            mWayPoints.add(new LatLonPoint(lineCoordinates.get(i).latitude, lineCoordinates.get(i).longitude));
                        }
                    }

                    RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, mWayPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                    this.mRouteSearch.calculateDriveRouteAsyn(query);   //对规划路径做相关的操作，onDriveRouteSearched方法得到规划数据
                    // The key is the start and end points' toString joined together.
                    // onDriveRouteSearched rebuilds it the same way from the result's start and
                    // target to find this line's style. Two navigation lines with the same
                    // endpoints share a key, so the later one's style wins. If no key matches, as
                    // when clearLines ran in between, the route is not drawn.
                    mNavigations.put(mStartPoint.toString()+mEndPoint.toString(),line);
                } else if (AmapLine.LINE_TYPE_TRACE.equals(line.type)) {
                    // beforeGoPoints starts as the coordinates with the first one repeated at the
                    // front. Each loop step drops the head and copies the new head to
                    // afterGoPoints, so the last travelled point is also the first remaining one
                    // and the two polylines meet. Trace for [A, B, C]: before is [A, A, B, C].
                    // Step 1 gives before [A, B, C] and after [A]. Step 2 gives [B, C] and [A, B],
                    // adding the A-B length. Step 3 gives [C] and [A, B, C].
                    final List<LatLng> beforeGoPoints = new ArrayList<>(lineCoordinates);
                    final List<LatLng> afterGoPoints = new ArrayList<>();
                    beforeGoPoints.add(0, lineCoordinates.get(0));
                    // The moving marker follows all the coordinates with the location_trace icon,
                    // turns with the path, spends line.totalDuration on the whole run, and shows
                    // no info window.
                    SmoothMoveMarker mMoveMarker = new SmoothMoveMarker(this.mAMap);
                    mMoveMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.drawable.location_trace));
                    mMoveMarker.setPoints(lineCoordinates);
                    mMoveMarker.setAutoCarDirection(true);
                    mMoveMarker.setTotalDuration(line.totalDuration);
                    mMoveMarker.getMarker().setInfoWindowEnable(false);
                    int beforeGoColor;
                    int afterGoColor;
                    List<Integer> colors = CNmapUtils.parseStrokeColors(line.strokeColors);
                    // With at least two stroke colors, index 0 paints the travelled part and index
                    // 1 the remaining part; otherwise both parts use AmapLine.COLOR_DEFAULT.
                    if (colors == null || colors.size() < 2) {
                        beforeGoColor = Color.parseColor(AmapLine.COLOR_DEFAULT);
                        afterGoColor = Color.parseColor(AmapLine.COLOR_DEFAULT);
                    } else {
                        beforeGoColor = colors.get(1).intValue();
                        afterGoColor = colors.get(0).intValue();
                    }
                    final int lineColor_dash = beforeGoColor;
                    final int lineColor_solid = afterGoColor;
                    mMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
                        public static transient volatile IpChange $ipChange;
                        // mCurrentDistance belongs to this listener, so the travelled length keeps
                        // growing across move() calls for this one trace and is never reset.
                        private double mCurrentDistance = 0.0d;
                        private Polyline mAfterPolyline;
                        private Polyline mBeforePolyline;

                        @Override
                        public void move(double arg0, double arg1) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // Moves whole points from beforeGoPoints to afterGoPoints until
                                // the travelled length, in meters from calculateLineDistance,
                                // reaches arg1. The loop stops early when beforeGoPoints has no
                                // point left to move.
                                while (this.mCurrentDistance < arg1) {
                                    // Stops once only the shared head point is left, so
                                    // afterGoPoints never takes more points than the line has.
                                    if (beforeGoPoints.size() < 2) {
                                        break;
                                    }
                                    try {
                                        beforeGoPoints.remove(0);
                                        afterGoPoints.add(beforeGoPoints.get(0));
                                        if (afterGoPoints.size() > 1) {
                                            // Adds the distance between the two newest travelled
                                            // points. The first point moved adds nothing because
                                            // there is no pair yet.
                                            this.mCurrentDistance += AMapUtils.calculateLineDistance(afterGoPoints.get(afterGoPoints.size() - 1), afterGoPoints.get(afterGoPoints.size() - 2));
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                                // Every move() call replaces its two polylines in mDrawedLines, the
                                // travelled part and the remaining part. clearLines removes the
                                // current ones.
                                if (this.mAfterPolyline != null) {
                                    this.mAfterPolyline.remove();
                                    GGAmapView.this.mDrawedLines.remove(this.mAfterPolyline);
                                }
                                if (this.mBeforePolyline != null) {
                                    this.mBeforePolyline.remove();
                                    GGAmapView.this.mDrawedLines.remove(this.mBeforePolyline);
                                }
                                // Both segments use the line's width, dash setting and zIndex;
                                // only their color differs.
                                PolylineOptions polylineOverlay = new PolylineOptions();
                                polylineOverlay.addAll(afterGoPoints).width(line.lineWidth).color(lineColor_solid).setDottedLine(line.lineDash).zIndex(line.zIndex);
                                this.mAfterPolyline = GGAmapView.this.mAMap.addPolyline(polylineOverlay);
                                GGAmapView.this.mDrawedLines.add(this.mAfterPolyline);
                                PolylineOptions polylineOverlay2 = new PolylineOptions();
                                polylineOverlay2.addAll(beforeGoPoints).width(line.lineWidth).color(lineColor_dash).setDottedLine(line.lineDash).zIndex(line.zIndex);
                                this.mBeforePolyline = GGAmapView.this.mAMap.addPolyline(polylineOverlay2);
                                GGAmapView.this.mDrawedLines.add(this.mBeforePolyline);
                                return;
                            }
                            ipChange.ipc$dispatch("5e63e198", new Object[]{this, new Double(arg0), new Double(arg1)});
                        }
                    });
                    // Movement starts at once. The marker is kept so that clearLines can stop it
                    // and remove it.
                    mMoveMarker.startSmoothMove();
                    this.mDrawedSmoothMoveMarker.add(mMoveMarker);
                }
            }
        } else {
            ipChange.ipc$dispatch("d63bfdc0", new Object[]{this, line});
        }
    }

    /**
     * Applies each parsed rect's camera update in list order, so the camera ends on whichever
     * update runs last. A null or empty parse leaves the camera where it is.
     */
    public void setMapRect(ReadableArray polyLines) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<AMapRect> aMapRects = ParseJSData2NativeData.parseRect(polyLines);
            if (aMapRects != null && aMapRects.size() > 0) {
                for (AMapRect rect : aMapRects) {
                    setMapRegion(rect);
                }
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("9098836e", new Object[]{this, polyLines});
    }

    /**
     * Fits the camera to the smallest bounds that hold every point of rect.coordinateString. The
     * rect's left, right, top and bottom are passed as padding in that argument order, each cut to
     * int, so 12.9 becomes 12. animated chooses a smooth animation over an instant jump.
     */
    private void setMapRegion(AMapRect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : rect.coordinateString) {
                builder.include(p);
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngBoundsRect(builder.build(), (int) rect.left, (int) rect.right, (int) rect.top, (int) rect.bottom);
            if (rect.animated) {
                this.mAMap.animateCamera(cu);
                return;
            } else {
                this.mAMap.moveCamera(cu);
                return;
            }
        } else {
            ipChange.ipc$dispatch("89ef11c6", new Object[]{this, rect});
        }
    }

    /**
     * Removes every marker from the last refresh along with its markerMap entry. It then starts
     * one image load per marker that has a valid position and an image URL. Markers appear one by
     * one in the order their loads finish. parseMarker must return a list, because its size is
     * read directly.
     */
    public void refreshMarkOptions(ReadableArray polyLines) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            clearMarkers();
            this.markerMap.clear();
            final int generation = ++this.mMarkerGeneration;
            List<AmapMarker> markers = ParseJSData2NativeData.parseMarker(polyLines);
            for (int i = 0; i < markers.size(); i++) {
                final AmapMarker markerItem = markers.get(i);
                // A marker whose latitude or longitude fails MathUtil.bigThanZero, or that has no
                // image URL, is skipped and never reaches markerMap.
                if (MathUtil.bigThanZero(markerItem.latitude) && MathUtil.bigThanZero(markerItem.longitude) && !TextUtils.isEmpty(markerItem.imageURLString)) {
                    ImageLoaderFacade.getInstance().transferAnimateImage(markerItem.imageURLString, new ITransferAnimateCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void transferSuccess(Bitmap[] bitmaps, int[] durations, int loopCount) {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // A null result, or one from an older refresh (see
                                // mMarkerGeneration), adds nothing.
                                if (bitmaps == null || generation != GGAmapView.this.mMarkerGeneration) {
                                    return;
                                }
                                MarkerOptions markerOptions = new MarkerOptions();
                                // Several frames become an animated icon. The period is the first
                                // frame's duration divided by 16 with integer division, so 100
                                // gives 6; when no durations come back, the period is 8.
                                if (bitmaps.length > 1) {
                                    ArrayList<BitmapDescriptor> totalBitmaps = new ArrayList<>();
                                    for (int i = 0; i < bitmaps.length; i++) {
                                        totalBitmaps.add(BitmapDescriptorFactory.fromBitmap(bitmaps[i]));
                                    }
                                    markerOptions.icons(totalBitmaps);
                                    if (durations != null && durations.length > 0) {
                                        markerOptions.period(durations[0] / 16);
                                    } else {
                                        markerOptions.period(8);
                                    }
                                } else {
                                    // A single frame is drawn into the info window layout together
                                    // with its callout, and that whole view becomes the marker
                                    // icon, so the callout is part of the icon itself.
                                    View detailInfoWindowView = LayoutInflater.from(GGAmapView.this.mContext).inflate(R.layout.custom_marker_info_window, (ViewGroup) null);
                                    LinearLayout mLayout = (LinearLayout) detailInfoWindowView.findViewById(R.id.custom_marker_detail_area);
                                    ArrowView mAV = (ArrowView) detailInfoWindowView.findViewById(R.id.custom_marker_arrow);
                                    // Without callout text the bubble and arrow are hidden (8 is
                                    // GONE); with callout text they are shown (0 is VISIBLE).
                                    if (!TextUtils.isEmpty(markerItem.calloutText)) {
                                        mLayout.setVisibility(0);
                                        mAV.setVisibility(0);
                                        if (!TextUtils.isEmpty(markerItem.calloutColor)) {
                                            ((GradientDrawable) mLayout.getBackground()).setColor(Color.parseColor(markerItem.calloutColor));
                                        }
                                        TextView mTV = (TextView) detailInfoWindowView.findViewById(R.id.marker_poi);
                                        // Gravity values 17, 3 and 5 are CENTER, LEFT and RIGHT;
                                        // any other style keeps the layout's own gravity.
                                        if ("center".equals(markerItem.calloutTextStyle)) {
                                            mTV.setGravity(17);
                                        } else if ("left".equals(markerItem.calloutTextStyle)) {
                                            mTV.setGravity(3);
                                        } else if ("right".equals(markerItem.calloutTextStyle)) {
                                            mTV.setGravity(5);
                                        }
                                        mTV.setText(markerItem.calloutText);
                                        // calloutTextColor is parsed without a guard, so whenever
                                        // callout text is present it must be a string that
                                        // Color.parseColor accepts.
                                        mTV.setTextColor(Color.parseColor(markerItem.calloutTextColor));
                                        if (!TextUtils.isEmpty(markerItem.calloutColor)) {
                                            mAV.setPaintColor(Color.parseColor(markerItem.calloutColor));
                                        }
                                    } else {
                                        mLayout.setVisibility(8);
                                        mAV.setVisibility(8);
                                    }
                                    ImageView image = (ImageView) detailInfoWindowView.findViewById(R.id.custom_marker);
                                    image.setVisibility(0);
                                    image.setImageBitmap(bitmaps[0]);
                                    markerOptions.icon(BitmapDescriptorFactory.fromView(detailInfoWindowView));
                                }
                                // Position, the draggable flag and an empty title apply to both
                                // icon kinds. offsetX and offsetY set the anchor, direction is
                                // negated for rotateAngle, and zIndex is loopCount + 1, so a
                                // loopCount of 0 gives 1.
                                markerOptions.position(new LatLng(markerItem.latitude, markerItem.longitude)).draggable(true).title("");
                                markerOptions.anchor(markerItem.offsetX, markerItem.offsetY);
                                markerOptions.rotateAngle(-markerItem.direction);
                                markerOptions.zIndex(loopCount + 1);
                                // Added to mDrawedMarkers for later removal and to markerMap for
                                // tap and info window lookups.
                                Marker marker = GGAmapView.this.mAMap.addMarker(markerOptions);
                                GGAmapView.this.mDrawedMarkers.add(marker);
                                GGAmapView.this.markerMap.put(marker, markerItem);
                                // Only animated markers use the separate info window from
                                // getInfoWindow: it opens now when there is callout text and is
                                // disabled otherwise. Single-frame markers already carry their
                                // callout in the icon.
                                if (bitmaps.length > 1) {
                                    if (!TextUtils.isEmpty(markerItem.calloutText)) {
                                        marker.showInfoWindow();
                                    } else {
                                        marker.setInfoWindowEnable(false);
                                    }
                                }
                            } else {
                                ipChange.ipc$dispatch("fc4ca81d", new Object[]{this, bitmaps, durations, Integer.valueOf(loopCount)});
                            }
                        }

                        @Override
                        public void transferFail() {
                            IpChange ipChange = $ipChange;
                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                // A failed image load only logs a warning, and that marker is left
                                // off the map.
                                Log.w("Apng", "get picture bitmaps failed");
                            } else {
                                ipChange.ipc$dispatch("a6869db0", new Object[]{this});
                            }
                        }
                    });
                }
            }
            return;
        }
        ipChange.ipc$dispatch("195cb3d6", new Object[]{this, polyLines});
    }

    /**
     * Draws the first path of a driving result, styled by the entry stored for it in mNavigations.
     * Nothing is drawn for a result with no paths, or for one whose start-plus-target key no
     * longer matches, as after clearLines. rCode is not read.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                DrivePath drivePath = result.getPaths().get(0);
                DrivingRouteOverlay drivingOverlay = new DrivingRouteOverlay(this.mAMap, drivePath, result.getStartPos(), result.getTargetPos());
                AmapLine line = this.mNavigations.get(result.getStartPos().toString() + result.getTargetPos().toString());
                if (line == null) {
                    return;
                }
                if (line != null) {
                    drivingOverlay.setRouteWidth(line.lineWidth);
                    drivingOverlay.setZIndex(line.zIndex);
                    // Uses the same color convention as trace lines: index 1 is the before color
                    // and index 0 the after color. With fewer than two colors, the single
                    // line.color string goes to setColor.
                    List<Integer> colors = CNmapUtils.parseStrokeColors(line.strokeColors);
                    if (colors == null || colors.size() < 2) {
                        drivingOverlay.setColor(line.color);
                    } else {
                        drivingOverlay.setBeforeColor(colors.get(1).intValue());
                        drivingOverlay.setAfterColor(colors.get(0).intValue());
                    }
                    // A trace of car gives the car icon, which turns with the road; people gives
                    // the person icon. totalDuration is set for any non-empty trace value, even
                    // one that matches neither.
                    if (!TextUtils.isEmpty(line.trace)) {
                        if ("car".equals(line.trace)) {
                            drivingOverlay.setMoveMarker(R.drawable.map_car_position);
                            drivingOverlay.setAutoCarDirection(true);
                        } else if ("people".equals(line.trace)) {
                            drivingOverlay.setMoveMarker(R.drawable.map_people_position);
                        }
                        drivingOverlay.setTotalDuration(line.totalDuration);
                    }
                }
                // Node icons are hidden, and removeFromMap runs before addToMap. The overlay then
                // goes into mDrawedDrivingOverlay so that clearLines can remove it.
                drivingOverlay.setNodeIconVisibility(false);
                drivingOverlay.removeFromMap();
                drivingOverlay.addToMap();
                this.mDrawedDrivingOverlay.add(drivingOverlay);
            }
        } else {
            ipChange.ipc$dispatch("fcf73c60", new Object[]{this, result, Integer.valueOf(rCode)});
        }
    }

    /**
     * This view only calls calculateDriveRouteAsyn, and the bus, ride and walk callbacks have no
     * body beyond the dispatch check.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("ce3b9a0", new Object[]{this, result, Integer.valueOf(rCode)});
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8b2bd74", new Object[]{this, result, Integer.valueOf(rCode)});
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("14beb992", new Object[]{this, result, Integer.valueOf(rCode)});
        }
    }

    /**
     * On detach, the MapView is removed from this layout and destroyed before the parent handler
     * runs; nothing in this view recreates it.
     */
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3896b092", new Object[]{this});
            return;
        }
        removeView(this.mAMapView);
        this.mAMapView.onDestroy();
        super.onDetachedFromWindow();
    }

    /**
     * Ties the MapView's resume and pause to window focus: gaining focus resumes it and losing
     * focus pauses it.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onWindowFocusChanged(hasWindowFocus);
            if (hasWindowFocus) {
                this.mAMapView.onResume();
            } else {
                this.mAMapView.onPause();
            }
        } else {
            ipChange.ipc$dispatch("88097302", new Object[]{this, new Boolean(hasWindowFocus)});
        }
    }

    public boolean isShowUserLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("d28fb692", new Object[]{this})).booleanValue();
        }
        return this.showUserLocation;
    }

    /**
     * Calls initLocation only when the value changes, so setting the same value twice, or setting
     * false on a new view, does nothing.
     */
    public void setShowUserLocation(boolean showUserLocation2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean z = true;
            if (showUserLocation2 == this.showUserLocation) {
                z = false;
            }
            if (z) {
                this.showUserLocation = showUserLocation2;
                initLocation();
            }
        } else {
            ipChange.ipc$dispatch("11da51ce", new Object[]{this, new Boolean(showUserLocation2)});
        }
    }

    /**
     * Builds bounds centred on the given point, with half of each delta on each side, and moves
     * the camera without animation or padding. Example: latitude 30, longitude 120, latitudeDelta
     * 0.2 and longitudeDelta 0.4 give a south-west corner of (29.9, 119.8) and a north-east corner
     * of (30.1, 120.2).
     */
    public void gotoRegion(ReadableMap localRegion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Double longitude = Double.valueOf(localRegion.getDouble("longitude"));
            Double latitude = Double.valueOf(localRegion.getDouble("latitude"));
            Double longitudeDelta = Double.valueOf(localRegion.getDouble("longitudeDelta"));
            Double latitudeDelta = Double.valueOf(localRegion.getDouble("latitudeDelta"));
            this.mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(latitude.doubleValue() - (latitudeDelta.doubleValue() / 2.0d), longitude.doubleValue() - (longitudeDelta.doubleValue() / 2.0d)), new LatLng(latitude.doubleValue() + (latitudeDelta.doubleValue() / 2.0d), longitude.doubleValue() + (longitudeDelta.doubleValue() / 2.0d))), 0));
            return;
        }
        ipChange.ipc$dispatch("a9177412", new Object[]{this, localRegion});
    }

    /**
     * Builds the same bounds as gotoRegion but centred on AMap's current my-location; only the two
     * deltas are read from localRegion. It returns without moving the camera when AMap has no
     * location yet.
     */
    public void gotoUserRegion(ReadableMap localRegion) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Location myLocation = this.mAMap.getMyLocation();
            if (myLocation == null) {
                return;
            }
            Double longitude = Double.valueOf(myLocation.getLongitude());
            Double latitude = Double.valueOf(myLocation.getLatitude());
            Double longitudeDelta = Double.valueOf(localRegion.getDouble("longitudeDelta"));
            Double latitudeDelta = Double.valueOf(localRegion.getDouble("latitudeDelta"));
            this.mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(new LatLngBounds(new LatLng(latitude.doubleValue() - (latitudeDelta.doubleValue() / 2.0d), longitude.doubleValue() - (longitudeDelta.doubleValue() / 2.0d)), new LatLng(latitude.doubleValue() + (latitudeDelta.doubleValue() / 2.0d), longitude.doubleValue() + (longitudeDelta.doubleValue() / 2.0d))), 0));
            return;
        }
        ipChange.ipc$dispatch("36fad07", new Object[]{this, localRegion});
    }

    /**
     * Clears mNavigations first, then removes and forgets every tracked polyline, arc, route
     * overlay and trace marker, stopping each trace marker before removing it. Each list is
     * emptied after its loop, so a second call finds nothing to remove.
     */
    private void clearLines() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mNavigations.clear();
            List<Polyline> list = this.mDrawedLines;
            if (!(list == null || list.size() <= 0 || this.mDrawedLines == null)) {
                for (Polyline line : this.mDrawedLines) {
                    line.remove();
                }
                this.mDrawedLines.clear();
            }
            List<Arc> list2 = this.mDrawedArcs;
            if (!(list2 == null || list2.size() <= 0 || this.mDrawedArcs == null)) {
                for (Arc arc : this.mDrawedArcs) {
                    arc.remove();
                }
                this.mDrawedArcs.clear();
            }
            List<DrivingRouteOverlay> list3 = this.mDrawedDrivingOverlay;
            if (!(list3 == null || list3.size() <= 0 || this.mDrawedDrivingOverlay == null)) {
                for (DrivingRouteOverlay overlay : this.mDrawedDrivingOverlay) {
                    overlay.removeFromMap();
                }
                this.mDrawedDrivingOverlay.clear();
            }
            List<SmoothMoveMarker> list4 = this.mDrawedSmoothMoveMarker;
            if (!(list4 == null || list4.size() <= 0 || this.mDrawedSmoothMoveMarker == null)) {
                for (SmoothMoveMarker smoothMoveMarker : this.mDrawedSmoothMoveMarker) {
                    smoothMoveMarker.stopMove();
                    smoothMoveMarker.removeMarker();
                }
                this.mDrawedSmoothMoveMarker.clear();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("41db6c39", new Object[]{this});
    }

    /**
     * Removes every marker added by the last refreshMarkOptions and empties mDrawedMarkers; the
     * caller clears markerMap.
     */
    private void clearMarkers() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            List<Marker> list = this.mDrawedMarkers;
            if (list == null || list.size() <= 0 || this.mDrawedMarkers == null) {
                return;
            }
            for (Marker marker : this.mDrawedMarkers) {
                marker.remove();
            }
            this.mDrawedMarkers.clear();
            return;
        }
        ipChange.ipc$dispatch("7f3802f3", new Object[]{this});
    }

    @Override
    public long getInfoWindowUpdateTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("99047805", new Object[]{this})).longValue();
        }
        return 0L;
    }

    /**
     * AMap asks for both the window and its contents, and both build the same callout view from
     * the marker's markerMap entry. A marker that is not in markerMap gets null.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("950b3ef", new Object[]{this, marker});
        }
        return getWindowInfoView(this.markerMap.get(marker));
    }

    @Override
    public View getInfoContents(Marker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("b8052e99", new Object[]{this, marker});
        }
        return getWindowInfoView(this.markerMap.get(marker));
    }

    /**
     * Inflates a fresh callout view on every call. It colors the bubble and arrow when
     * calloutColor is set and applies the text, alignment and text color. Unlike the single-frame
     * icon path, it neither hides the bubble for empty text nor touches the image view.
     */
    private View getWindowInfoView(AmapMarker marker) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (View) ipChange.ipc$dispatch("2f0b59a7", new Object[]{this, marker});
        } else if (marker == null) {
            return null;
        } else {
            View detailInfoWindowView = LayoutInflater.from(this.mContext).inflate(R.layout.custom_marker_info_window, (ViewGroup) null);
            if (!TextUtils.isEmpty(marker.calloutColor)) {
                ((GradientDrawable) ((LinearLayout) detailInfoWindowView.findViewById(R.id.custom_marker_detail_area)).getBackground()).setColor(Color.parseColor(marker.calloutColor));
            }
            TextView mTV = (TextView) detailInfoWindowView.findViewById(R.id.marker_poi);
            if ("center".equals(marker.calloutTextStyle)) {
                mTV.setGravity(17);
            } else if ("left".equals(marker.calloutTextStyle)) {
                mTV.setGravity(3);
            } else if ("right".equals(marker.calloutTextStyle)) {
                mTV.setGravity(5);
            }
            mTV.setText(marker.calloutText);
            mTV.setTextColor(Color.parseColor(marker.calloutTextColor));
            ArrowView mAV = (ArrowView) detailInfoWindowView.findViewById(R.id.custom_marker_arrow);
            if (!TextUtils.isEmpty(marker.calloutColor)) {
                mAV.setPaintColor(Color.parseColor(marker.calloutColor));
            }
            return detailInfoWindowView;
        }
    }
}
