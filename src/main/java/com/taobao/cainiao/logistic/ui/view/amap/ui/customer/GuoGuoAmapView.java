/*
 * Hosts an AMap SDK TextureMapView inside a FrameLayout and draws logistics routes on it. The
 * routes can be straight, curved, animated, 3D-model or handler-driven polylines, alongside
 * markers, bubble and tip markers, and circles. Drawn objects are kept in maps keyed by string id
 * (polylineMap, markerMap, circleMap) so the clear, remove and lookup methods can find them later.
 * amapMarkerMap runs the other way, from SDK marker to model, so marker clicks can be routed back.
 * The constructor builds and styles the map, and setMapRect fits the camera to a set of
 * coordinates. Map events are forwarded to optional listeners, window visibility drives resume and
 * pause, and onDestroy plus onDestroyView tear everything down.
 */
package com.taobao.cainiao.logistic.ui.view.amap.ui.customer;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.ui.newview.LogisticMapDxProtocolView;
import com.taobao.cainiao.logistic.ui.view.amap.interf.IMapMarkerInterface;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapCameraChangeListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapGestureListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapLoadedListener;
import com.taobao.cainiao.logistic.ui.view.amap.listener.AmapMarkerClickListener;
import com.taobao.cainiao.logistic.ui.view.amap.map.SmoothMoveMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapMarker;
import com.taobao.cainiao.logistic.ui.view.amap.model.AMapRect;
import com.taobao.cainiao.logistic.ui.view.amap.model.AmapCircle;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapStyleUtils;
import com.taobao.milavan.logistic.ui.view.amap.utils.MapGeoUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SpmTracker;
import unnamed.LogUtil2;
import unnamed.GL3DModelOverlay;
import unnamed.RouteAnimator;
import unnamed.OrangeProxy;

public class GuoGuoAmapView extends FrameLayout {
    /**
     * Suffixes appended to a smooth trace's polylineId to key its two polylines in polylineMap:
     * for id "p1", the full untravelled line is "p1unacross" and the travelled trail is
     * "p1across".
     */
    public static final String UNACROSS_SUFFIX = "unacross";
    public static final String ACROSS_SUFFIX = "across";
    /**
     * Assigned in setupMap during construction and used by every drawing and camera method of this
     * view.
     */
    public AMap mAMap;
    /**
     * 控制点的偏移量占比
     */
    public static double midpointRatio = 0.08;
    private AmapLoadedListener mAmapLoadedListener;
    private AmapMarkerClickListener markerClickListener;
    private AmapCameraChangeListener cameraChangeListener;
    /**
     * Read by addBubbleMarkers and addTipMarker to decide clickability, so it must be set whenever
     * any of the bubble, close or tip options are set.
     */
    public MapTraceTemplateEntity traceTemplate;
    /**
     * Value stored against bubble, close and tip markers in markerKeyMap; the main bubble marker
     * gets it with "_point" appended, so the two are told apart.
     */
    public String markerKey;
    //气泡marker
    public MarkerOptions mainMarkerOptions;
    //关闭marker
    public MarkerOptions closeMarkerOptions;
    // 非运营态marker
    public MarkerOptions tipMarkerOptions;
    //额外marker的展示
    public MarkerOptions extraMarkerOptions;
    /**
     * 存的是marker与key之间的关系，用于点击判断
     */
    public Map<Marker, String> markerKeyMap = new HashMap<>();



    /**
     * Both flags are only reset to false here, in onDestroyView.
     */
    @Deprecated
    public boolean deprecatedFlagOne = false;
    @Deprecated
    public boolean deprecatedFlagTwo = false;
    /**
     * Created in init and removed from the layout in onDestroy; its lifecycle calls come from
     * onWindowVisibilityChanged and onDestroyView.
     */
    private TextureMapView mapView;
    private final String TAG = getClass().getSimpleName();
    private Context mContext;
    private GL3DModelOverlay model3dHandler;
    private RouteAnimator overlayHandler;
    /**
     * Filled only by addMarkerWithIcons; the click listener looks up the tapped SDK marker here to
     * recover the model and its click parameters.
     */
    private HashMap<Marker, AmapMarker> amapMarkerMap = new HashMap<>();
    /**
     * Every markerView passed to addMarker is kept here until onDestroy calls destroy on each of
     * them.
     */
    private List<IMapMarkerInterface> mapMarkerInterfaces = new ArrayList<>();
    private List<Arc> arcs = new ArrayList<>();
    /**
     * Animated markers from addSmoothTrace; clearPolylines stops and removes them, onDestroy
     * destroys them.
     */
    private List<SmoothMoveMarker> smoothMoveMarkers = new ArrayList<>();
    /**
     * Keyed by polylineId (plus a suffix for smooth traces); a later put with the same key
     * replaces the stored entry.
     */
    public Map<String, Polyline> polylineMap = new ConcurrentHashMap<>();
    /**
     * Keyed by AmapMarker.markerId, filled only by addMarkerWithIcons.
     */
    private Map<String, Marker> markerMap = new ConcurrentHashMap<>();
    /**
     * 圆点Map
     */
    private Map<String, Circle> circleMap = new ConcurrentHashMap<>();
    /**
     * True only when init pointed the SDK cache dir at this app's directory, so onDestroy resets
     * it only in that case.
     */
    private boolean ownsAmapDir = false;
    private AmapGestureListener gestureListener;
    private AmapRectSameListener rectSameListener;
    /**
     * Stays -1 until setMapRect runs; the zoom analytics in onCameraChangeFinish need it to be 0
     * or more, with 0 choosing one prefix and any other value the second.
     */
    private int mapRectLevel = -1;
    /**
     * Set on the first onDown and never reset here; it gates the capture of the starting zoom in
     * onCameraChange.
     */
    private boolean touchDown = false;
    /**
     * Center and zoom computed by the previous setMapRect call; lastZoom starts at 0, so the first
     * comparison only matches a computed zoom of exactly 0.
     */
    private LatLng lastCenter;
    private float lastZoom;

    /**
     * Runs after init in the constructor, so both handlers exist before any overlay can be added.
     */
    private void initData() {
        model3dHandler = new GL3DModelOverlay();
        overlayHandler = new RouteAnimator();
    }

    public GuoGuoAmapView(@NonNull Context context) {
        this(context, null);
    }

    public GuoGuoAmapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init builds and configures the map before initData creates the overlay handlers.
     */
    public GuoGuoAmapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
        initData();
    }

    private void init() {
        // Remote config value; the SDK cache dir is overridden only when this is empty and no
        // other code has already set MapsInitializer.sdcardDir.
        String dirPath = OrangeProxy.getInstance().getConfig("logistic_detail", "change_amap_dir", "");
        if (TextUtils.isEmpty(dirPath) && TextUtils.isEmpty(MapsInitializer.sdcardDir)) {
            MapsInitializer.sdcardDir = getAmapCachedDirPath();
            ownsAmapDir = true;
        }
        // The map view is created in code and fills this layout.
        mapView = new TextureMapView(mContext);
        mapView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mapView);
        // The map view receives its create call with an empty Bundle before setupMap fetches the
        // map from it.
        mapView.onCreate(new Bundle());
        setupMap();
    }

    /**
     * Uses the app's external files dir "amapcn" when external storage is mounted or not
     * removable, otherwise "<internal files dir>/amapcn". Returns an empty string if
     * getExternalFilesDir yields null.
     */
    private String getAmapCachedDirPath() {
        String AMAP_CACHED_DIR = "amapcn";
        String cachDir = "";
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = mContext.getExternalFilesDir(AMAP_CACHED_DIR);
            if (file != null) {
                cachDir = file.getAbsolutePath();
            }
        } else {
            cachDir = mContext.getFilesDir().getPath();
            if (!TextUtils.isEmpty(cachDir)) {
                cachDir = cachDir + File.separator + AMAP_CACHED_DIR;
            }
        }
        return cachDir;
    }

    /**
     * Needs at least two points, a non-zero icon resource and at least two colours. Colour 0 draws
     * the full untravelled path and colour 1 the trail behind the moving icon; anything else in
     * the lists is ignored. Returns without drawing when any of these is missing.
     */
    private void addSmoothTrace(final MapPolyline mapPolyline) {
        final List<LatLng> points = mapPolyline.points;
        if (points == null || points.size() < 2 || mapPolyline.iconResId == 0) {
            return;
        }
        List<Integer> colors = null;
        // The string colours win whenever that list is non-empty, even if colors is also
        // set.
        if (mapPolyline.gradientColorStrings != null && mapPolyline.gradientColorStrings.size() > 0) {
            colors = MapStyleUtils.parseStrokeColors(mapPolyline.gradientColorStrings);
        } else if (mapPolyline.colors != null && mapPolyline.colors.size() > 0) {
            colors = mapPolyline.colors;
        }
        // A single-entry colour list also lands here, since both colours are required.
        if (colors == null || colors.size() < 2) {
            return;
        }
        final int solidColor = colors.get(0);
        final int strokeColor = colors.get(1);
        //添加smooth trace
        final SmoothMoveMarker smoothMoveMarker = new SmoothMoveMarker(mAMap);
        smoothMoveMarker.setDescriptor(BitmapDescriptorFactory
                .fromResource(mapPolyline.iconResId));
        smoothMoveMarker.setPoints(mapPolyline.points);
        smoothMoveMarker.setTotalDuration(mapPolyline.animationDuration);
        smoothMoveMarker.setSmoothMoveParams(mapPolyline.smoothMoveParams);
        smoothMoveMarker.getMarker().setInfoWindowEnable(false);
        // Each trace gets its own listener, so trailPolyline and lastTrailIndex are per trace.
        smoothMoveMarker.setMoveListener(new SmoothMoveMarker.MoveListener() {
            private Polyline trailPolyline;
            private int lastTrailIndex = 0;

            @Override
            public void move(double distance, int index) {
                //路过区域变色
                if (lastTrailIndex < index) {
                    if (trailPolyline == null) {
                        PolylineOptions trailPolylineOptions = new PolylineOptions();
                        trailPolylineOptions.width(mapPolyline.getWidth())
                                .color(strokeColor)
                                .zIndex(mapPolyline.zIndex);
                        lastTrailIndex = index;
                        trailPolyline = mAMap.addPolyline(trailPolylineOptions);
                        // Registered so clearPolylines removes the trail along with the full path.
                        polylineMap.put(mapPolyline.polylineId + ACROSS_SUFFIX, trailPolyline);
                    }
                    trailPolyline.setPoints(points.subList(0, index + 1));
                }
                //到达终点
                if (index == points.size() - 1) {
                    addMarker(mapPolyline.endMarker);//到达终点显示终点位置图标
                    // -10000.0F marks "no end rotation", leaving the icon's last heading as it is.
                    if (mapPolyline.endRotate != -10000.0F) {
                        smoothMoveMarker.setRotate(mapPolyline.endRotate);//设置终点位置的旋转角度
                    }
                }
            }
        });
        //未经过的完整路径
        PolylineOptions polylineOptions2 = new PolylineOptions();
        polylineOptions2.addAll(points)
                .width(mapPolyline.getWidth())
                .color(solidColor)
                .zIndex(mapPolyline.zIndex);
        // The full path is added before the animation starts, so the icon moves over an already
        // drawn line.
        polylineMap.put(mapPolyline.polylineId + UNACROSS_SUFFIX, mAMap.addPolyline(polylineOptions2));

        //开始移动动画
        smoothMoveMarker.startSmoothMove();
        smoothMoveMarkers.add(smoothMoveMarker);
    }

    private void setupMap() {
        mAMap = mapView.getMap();
        // Returns true for every marker, consuming the click so the SDK's default marker handling
        // does not run.
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                if (markerClickListener != null) {
                    // Only markers made by addMarkerWithIcons are found here; bubble, tip and
                    // protocol markers skip onClick and reach only onProtocolClick.
                    AmapMarker amapMarker = amapMarkerMap.get(marker);
                    if (amapMarker != null) {
                        markerClickListener.onClick(amapMarker,
                                amapMarker.clickType,
                                amapMarker.markerId,
                                amapMarker.annotationParam,
                                amapMarker.annotationUTParam);
                    }
                    if (marker != null) {
                        markerClickListener.onProtocolClick(marker);
                    }
                }
                return true;
            }
        });
        mAMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {

            }
        });
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                LogUtil2.i("logistic_detail_tag", TAG + "onMapLoaded");
                if (mAmapLoadedListener != null) {
                    mAmapLoadedListener.onMapLoaded();
                }
            }
        });
        // Records the zoom at the start of the first touch-driven camera change and reports once
        // whether the user zoomed in or out. BigDecimal -1 is the "not yet captured" value.
        mAMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            private final BigDecimal unsetZoom = BigDecimal.valueOf(-1.0);
            private BigDecimal lastZoomValue = BigDecimal.valueOf(-1.0);
            private boolean zoomLogged = false;

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                try {
                    // Captures only while the value is still unset and after a touch down, so
                    // later camera changes do not overwrite the starting zoom.
                    if (touchDown && lastZoomValue.equals(unsetZoom) && cameraPosition != null) {
                        lastZoomValue = BigDecimal.valueOf(cameraPosition.zoom);
                    }
                } catch (Exception e) {
                    LogUtil2.e(TAG, "onCameraChange" + e.toString());
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(cameraPosition);
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                try {
                    // Reports at most once per view (zoomLogged), and only after a starting zoom
                    // was captured and setMapRect has set a level.
                    if (cameraPosition != null && !zoomLogged && !lastZoomValue.equals(unsetZoom) &&
                            mapRectLevel >= 0) {
                        // The zoom difference is truncated by intValue. From 12.0, ending at 13.4
                        // gives 1, reported as "max"; ending at 12.8 gives 0 and any zoom-out
                        // gives 0 or less, both reported as "min".
                        String changeValue = BigDecimal.valueOf(cameraPosition.zoom).subtract(lastZoomValue).intValue()
                                > 0 ? "max" : "min";
                        String spmPrefix = mapRectLevel == 0 ? "less__halfMap__" :
                                "more__half__";
                        SpmTracker.sendPageControlClick("Page_CNMailDetailNew", spmPrefix + changeValue);
                        zoomLogged = true;
                    }
                } catch (Exception e) {
                    LogUtil2.e(TAG, "onCameraChangeFinish" + e.toString());
                }
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChangeFinish(cameraPosition);
                }
            }
        });
        mAMap.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onDoubleTap(x, y);
                }
            }

            @Override
            public void onSingleTap(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onSingleTap(x, y);
                }
            }

            @Override
            public void onFling(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onFling(x, y);
                }
            }

            @Override
            public void onScroll(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onScroll(x, y);
                }
            }

            @Override
            public void onLongPress(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onLongPress(x, y);
                }
            }

            @Override
            public void onDown(float x, float y) {
                // touchDown is set before forwarding, so onCameraChange sees it for the camera
                // move this gesture causes.
                touchDown = true;
                if (gestureListener != null) {
                    gestureListener.onDown(x, y);
                }
            }

            @Override
            public void onUp(float x, float y) {
                if (gestureListener != null) {
                    gestureListener.onUp(x, y);
                }
            }

            @Override
            public void onMapStable() {
                if (gestureListener != null) {
                    gestureListener.onMapStable();
                }
            }
        });
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        mAMap.showBuildings(false); // 禁用3d建筑物
        // Both style file names are turned into paths by MapStyleUtils before being handed to the
        // SDK.
        CustomMapStyleOptions customMapStyleOptions = new CustomMapStyleOptions();
        customMapStyleOptions.setEnable(true);
        customMapStyleOptions.setStyleDataPath(
                MapStyleUtils.getMapCustomStyleFilePath(mContext, "custome_gaode_bg.data"));
        customMapStyleOptions.setStyleExtraPath(
                MapStyleUtils.getMapCustomStyleFilePath(mContext, "custome_gaode_bg_extra.data"));
        mAMap.setCustomMapStyle(customMapStyleOptions);

        // 地图控件初始化
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false); // 缩放按钮
        uiSettings.setCompassEnabled(false); // 指南针
        uiSettings.setZoomGesturesEnabled(true); // 缩放手势
        uiSettings.setRotateGesturesEnabled(false); // 旋转手势
        uiSettings.setScaleControlsEnabled(false); // 比例尺
    }

    // 添加地图轨迹相关信息
    public void addOverlays(List<MapPolyline> polylineList) {
        // A null or empty list adds nothing.
        if (polylineList == null || polylineList.size() <= 0) {
            return;
        }
        // Overlays are added in list order; each one is dispatched on its type by addOverlay.
        for (int i = 0; i < polylineList.size(); i++) {
            addOverlay(polylineList.get(i));
        }
    }

    /**
     * Dispatches on type; an unknown type, or fewer than two points, draws nothing. For straight
     * and curved lines, buildPolylineOptions fills in an empty polylineId before the put reads it,
     * so the generated id becomes the key.
     */
    private void addOverlay(MapPolyline mapPolyline) {
        List<LatLng> points = mapPolyline.points;
        if (points == null || points.size() < 2) {
            return;
        }
        if (MapPolyline.TYPE_STRAIGHT.equals(mapPolyline.type)) {
            PolylineOptions polylineOptions = buildPolylineOptions(mapPolyline, points);
            polylineMap.put(mapPolyline.polylineId, mAMap.addPolyline(polylineOptions));
        } else if (MapPolyline.TYPE_BEZIER.equals(mapPolyline.type)) {
            //绘制二阶贝塞尔曲线
            List<LatLng> arcPoints = MapGeoUtils.buildArcPoints(points.get(0), getControlPoint(points), points.get(1));
            // A null or empty arc from MapGeoUtils leaves the curve undrawn and unregistered.
            if (arcPoints != null && arcPoints.size() > 0) {
                PolylineOptions polylineOptions = buildPolylineOptions(mapPolyline, arcPoints);
                polylineMap.put(mapPolyline.polylineId, mAMap.addPolyline(polylineOptions));
            }
        } else if (MapPolyline.TYPE_SMOOTH_TRACE.equals(mapPolyline.type)) {
            addSmoothTrace(mapPolyline);
        } else if (MapPolyline.TYPE_MODEL.equals(mapPolyline.type)) {
            addModelOverlay(mapPolyline);
        } else if (MapPolyline.TYPE_HANDLER.equals(mapPolyline.type)) {
            addHandlerOverlay(mapPolyline);
        }
    }

    /**
     * Offsets the segment midpoint by the sum of the absolute latitude and longitude differences
     * times midpointRatio, in both axes. For (30,120) to (32,124), the sum is 2+4=6, the offset is
     * 0.48 and the midpoint (31,122) becomes (31.48,122.48). midpointRatio is static, so changing
     * it bends every later curve.
     */
    @NonNull
    private LatLng getControlPoint(List<LatLng> points) {
        // 1. 把路径的起点、终点看作是矩形对角线
        double lngDelta = Math.abs(points.get(0).latitude - points.get(1).latitude)
                + Math.abs(points.get(0).longitude - points.get(1).longitude);
        // 2. 根据比例定义【水平】参照直线
        double latReferenceLine = ((points.get(0).latitude + points.get(1).latitude) / 2)
                + lngDelta * midpointRatio;
        double lngReferenceLine = ((points.get(0).longitude + points.get(1).longitude) / 2)
                + lngDelta * midpointRatio;
        // 3. 根据比例，求出顶点坐标（水平直线上）
        LatLng vertex = new LatLng(latReferenceLine, lngReferenceLine);
        return vertex;
    }

    /**
     * Builds options with width, dash and z-order, an optional solid colour and an optional
     * two-colour gradient. It also assigns a generated id to the MapPolyline when its polylineId
     * is empty.
     */
    @NonNull
    private PolylineOptions buildPolylineOptions(MapPolyline mapPolyline, List<LatLng> points) {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.addAll(points)
                .width(mapPolyline.getWidth())
                .setDottedLine(mapPolyline.dottedLine)
                .zIndex(mapPolyline.zIndex);
        int strokeColor = mapPolyline.color;
        // A colour of 0 leaves the line colour unset.
        if (strokeColor != 0) {
            polylineOptions.color(strokeColor);
        }
        // Unlike addSmoothTrace, a gradient here needs more than one entry in either list; the
        // string list is still preferred.
        List<Integer> colors = null;
        if (mapPolyline.gradientColorStrings != null && mapPolyline.gradientColorStrings.size() > 1) {
            colors = MapStyleUtils.parseStrokeColors(mapPolyline.gradientColorStrings);
        } else if (mapPolyline.colors != null && mapPolyline.colors.size() > 1) {
            colors = mapPolyline.colors;
        }
        // Produces one colour per point: the first colour, interpolated colours for interior
        // points, then the second colour. For 5 points, colorsSize is 4 and i=1..3 gives ratios
        // 0.25, 0.5 and 0.75, so there are 5 values; 2 points get just the two end colours.
        if (colors != null && colors.size() > 1) {
            List<Integer> colorValues = new ArrayList<>();
            colorValues.add(colors.get(0));
            if (points.size() > 2) {
                ArgbEvaluator evaluator = new ArgbEvaluator();
                int colorsSize = points.size() - 1;
                for (int i = 1; i < colorsSize; i++) {
                    float ratio = (i * 1.0f) / colorsSize;
                    int color = (int) evaluator.evaluate(ratio, colors.get(0), colors.get(1));
                    colorValues.add(color);
                }
            }
            colorValues.add(colors.get(1));
            polylineOptions.colorValues(colorValues).useGradient(true);
        }
        // Written back to the MapPolyline so the caller's object carries the same id used as the
        // polylineMap key.
        if (TextUtils.isEmpty(mapPolyline.polylineId)) {
            mapPolyline.polylineId = mapPolyline.generateId();
        }
        return polylineOptions;
    }

    /**
     * Needs two points, model data and a model handler. The model id defaults to the polylineId,
     * which clearPolylines later passes to removeModelByMoveKey.
     */
    private void addModelOverlay(MapPolyline mapPolyline) {
        List<LatLng> points = mapPolyline.points;
        if (points == null || points.size() < 2) {
            return;
        }
        if (mapPolyline.moveModelData == null || model3dHandler == null) {
            return;
        }
        if (TextUtils.isEmpty(mapPolyline.moveModelData.modelId)) {
            mapPolyline.moveModelData.modelId = mapPolyline.polylineId;
        }
        model3dHandler.drawRoute(this, mapPolyline);
    }

    /**
     * Drawing is delegated to overlayHandler with this view; fewer than two points draws nothing.
     */
    private void addHandlerOverlay(MapPolyline mapPolyline) {
        List<LatLng> points = mapPolyline.points;
        if (points == null || points.size() < 2) {
            return;
        }
        if (overlayHandler != null) {
            overlayHandler.drawPath(this, mapPolyline);
        }
    }

    /**
     * Stores the level even when the rect is invalid, so the zoom analytics can run. It then fits
     * the camera to the coordinates inside the rect's padding, animates there, and tells
     * rectSameListener when the result equals the previous call's.
     */
    public void setMapRect(AMapRect rectParams,
                           int mapRectLevel,
                           @Nullable String pointCount) {
        this.mapRectLevel = mapRectLevel;
        if (rectParams == null
                || rectParams.coordinateList == null
                || rectParams.coordinateList.size() == 0) {
            return;
        }
        // A switch on a null String throws NullPointerException, so null becomes "".
        if (TextUtils.isEmpty(pointCount)) {
            pointCount = "";
        }
        List<LatLng> edgePoints = new ArrayList<>();
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // A lone point gives no span, so pointCount "1", "2" or "3" chooses a segment value. Two
        // extra points are computed from the center with angles 0 and 180 to widen the bounds. Any
        // other pointCount leaves only the point.
        if (rectParams.coordinateList.size() == 1) {
            LatLng centerPoint = rectParams.coordinateList.get(0);
            edgePoints.add(centerPoint);
            // 单点时按距离补充两个偏移点以确定显示范围
            int segment = 0;
            switch (pointCount) {
                case "1":
                    segment = 500000;
                    break;
                case "2":
                    segment = 1000;
                    break;
                case "3":
                    segment = 50;
                    break;
                default:
            }
            if (segment != 0) {
                edgePoints.add(MapGeoUtils.computeDestination(centerPoint,
                        segment, 0.0));
                edgePoints.add(MapGeoUtils.computeDestination(centerPoint,
                        segment, 180.0));
            }
        } else {
            edgePoints.addAll(rectParams.coordinateList);
        }
        for (LatLng point : edgePoints) {
            boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        // The SDK returns the zoom and center that fit the bounds within the given left, right,
        // top and bottom values.
        Pair<Float, LatLng> zoomResult = mAMap.calculateZoomToSpanLevel(rectParams.left, rectParams.right,
                rectParams.top, rectParams.bottom, bounds.southwest, bounds.northeast);
        LogUtil2.i("logistic_detail_tag", " setMapRect " + zoomResult.second);
        // Tilt comes from the rect and bearing is fixed at 0.
        CameraPosition position = new CameraPosition(zoomResult.second, zoomResult.first, rectParams.tilt, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(position);
        mAMap.animateCamera(cameraUpdate);
        // The match is checked before lastZoom and lastCenter are overwritten, so it compares
        // against the previous call's result.
        if ((float) zoomResult.first == lastZoom && (zoomResult.second).equals(lastCenter) && rectSameListener != null) {
            rectSameListener.mapRectSame();
        }
        lastZoom = zoomResult.first;
        lastCenter = zoomResult.second;
    }

    public void addMarkers(List<AmapMarker> markerList) {
        // Each entry goes through addMarker, so entries without a markerView are skipped.
        for (int i = 0; i < markerList.size(); i++) {
            addMarker(markerList.get(i));
        }
    }

    /**
     * Markers without a markerView are ignored. Otherwise the view is recorded for onDestroy,
     * bound to this map view, then asked to add the marker itself.
     */
    public void addMarker(@NonNull AmapMarker amapMarker) {
        if (amapMarker.markerView == null) {
            return;
        }
        mapMarkerInterfaces.add(amapMarker.markerView);
        amapMarker.markerView.bindMapView(this);
        amapMarker.markerView.addMarker(amapMarker);
    }

    /**
     * A null descriptor gives an empty icon list, so the marker is added without any icon option
     * set.
     */
    public Marker addMarkerWithIcon(@NonNull AmapMarker amapMarker,
                                    @Nullable BitmapDescriptor descriptor) {
        ArrayList<BitmapDescriptor> icons = new ArrayList<>();
        if (descriptor != null) {
            icons.add(descriptor);
        }
        return addMarkerWithIcons(amapMarker, icons, 0);
    }

    /**
     * Looks the marker up by markerId, then removes it from the map and from both registries; an
     * unknown id does nothing.
     */
    public void removeMarker(@NonNull AmapMarker amapMarker) {
        Marker marker = markerMap.get(amapMarker.markerId);
        if (marker == null) {
            return;
        }
        marker.remove();
        amapMarkerMap.remove(marker);
        markerMap.remove(amapMarker.markerId);
    }

    /**
     * One icon is set as a static icon. Several icons become an icon sequence whose period
     * defaults to 8 when 0 is passed. A fallback markerId is assigned after adding, and a repeated
     * id replaces the older entry in markerMap.
     */
    private Marker addMarkerWithIcons(@NonNull AmapMarker amapMarker,
                                      @Nullable ArrayList<BitmapDescriptor> icons,
                                      int period) {
        MarkerOptions options = new MarkerOptions();
        if (icons != null) {
            if (icons.size() == 1) {
                options.icon(icons.get(0));
            } else if (icons.size() > 1) {
                options.icons(icons);
                options.period(period == 0 ? 8 : period);
            }
        }
        options.position(new LatLng(amapMarker.latitude, amapMarker.longitude))
                .draggable(false).title("");
        options.anchor(amapMarker.anchorX, amapMarker.anchorY);
        options.zIndex(amapMarker.zIndex);
        Marker marker = mAMap.addMarker(options);
        if (TextUtils.isEmpty(amapMarker.markerId)) {
            amapMarker.markerId = amapMarker.getDefaultMarkerId();
        }
        markerMap.put(amapMarker.markerId, marker);
        amapMarkerMap.put(marker, amapMarker);
        return marker;
    }

    /**
     * A string colour takes priority over the int colour, and a resolved colour of 0 leaves the
     * SDK's own fill or stroke in place. The circle is registered under circleId, which gets a
     * default key when empty.
     */
    private void addCircle(AmapCircle circleEntity) {
        if (circleEntity == null || circleEntity.center == null) {
            return;
        }
        Circle circle = mAMap.addCircle(new CircleOptions()
                .center(circleEntity.center)
                .radius(circleEntity.radius)
                .strokeWidth(circleEntity.strokeWidth)
        );
        // 圆形填充色
        int fillColor = parseColor(circleEntity.fillColorString, circleEntity.fillColorInt);
        if (fillColor != 0) {
            circle.setFillColor(fillColor);
        }
        // 圆形描边
        int strokeColor = parseColor(circleEntity.strokeColorString, circleEntity.strokeColorInt);
        if (strokeColor != 0) {
            circle.setStrokeColor(strokeColor);
        }
        if (TextUtils.isEmpty(circleEntity.circleId)) {
            circleEntity.circleId = circleEntity.getDefaultKey();
        }
        circleMap.put(circleEntity.circleId, circle);
    }

    /**
     * A null listener is ignored; otherwise the SDK delivers the screenshot to it.
     */
    public void takeMapScreenShot(AMap.OnMapScreenShotListener listener) {
        if (listener == null) {
            return;
        }
        mAMap.getMapScreenShot(listener);
    }


    /**
     * Releases models, destroys smooth-move markers, removes the map view from the layout,
     * destroys every registered marker view, and resets the SDK cache dir only if init set it. The
     * map view's own onDestroy runs in onDestroyView.
     */
    public void onDestroy() {
        if (model3dHandler != null) {
            model3dHandler.destroy();
        }
        //清除叠加物
        if (smoothMoveMarkers != null && smoothMoveMarkers.size() > 0) {
            for (SmoothMoveMarker item : smoothMoveMarkers) {
                item.destroy();
            }
            smoothMoveMarkers.clear();
        }

        removeView(mapView);
        for (IMapMarkerInterface item : mapMarkerInterfaces) {
            item.destroy();
        }
        if (ownsAmapDir) {
            MapsInitializer.sdcardDir = "";
        }
    }

    /**
     * Clears markerKeyMap and finishes the map view and overlayHandler; onDestroy covers the 3D
     * models, smooth markers and marker views.
     */
    public void onDestroyView() {
        deprecatedFlagOne = false;
        deprecatedFlagTwo = false;
        markerKeyMap.clear();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (overlayHandler != null) {
            overlayHandler.destroy();
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Both INVISIBLE and GONE pause the map view; only VISIBLE resumes it.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            mapView.onResume();
        } else {
            mapView.onPause();
        }
    }

    /**
     * Removes each circle from the map, then empties the registry.
     */
    public void clearCircles() {
        if (circleMap != null && circleMap.size() > 0) {
            for (Map.Entry<String, Circle> circleEntry : circleMap.entrySet()) {
                if (circleEntry.getValue() != null) {
                    circleEntry.getValue().remove();
                }
            }
            circleMap.clear();
        }
    }

    /**
     * Removes every polyline and the model keyed by the same string. It then removes the arcs and
     * the model handler's smooth moves, and finally stops and removes the smooth-move markers
     * without destroying them.
     */
    public void clearPolylines() {
        if (polylineMap != null && polylineMap.size() > 0) {
            for (Map.Entry<String, Polyline> polylineEntry : polylineMap.entrySet()) {
                if (polylineEntry.getValue() != null) {
                    polylineEntry.getValue().remove();
                    if (model3dHandler != null) {
                        model3dHandler.removeModelByMoveKey(polylineEntry.getKey());
                    }
                }
            }
            polylineMap.clear();
        }
        if (arcs != null && arcs.size() > 0) {
            for (Arc arc : arcs) {
                arc.remove();
            }
            arcs.clear();
        }
        if (model3dHandler != null) {
            model3dHandler.removeSmoothMoves();
        }
        if (smoothMoveMarkers != null && smoothMoveMarkers.size() > 0) {
            for (SmoothMoveMarker item : smoothMoveMarkers) {
                item.stopMove();
                item.removeMarker();
            }
            smoothMoveMarkers.clear();
        }
    }

    /**
     * Removes only markers registered in markerMap, plus models keyed by their ids. Bubble, tip
     * and protocol markers stay on the map, and markerKeyMap is kept.
     */
    public void clearMarkers() {
        if (markerMap != null && markerMap.size() > 0) {
            for (Map.Entry<String, Marker> markerEntry : markerMap.entrySet()) {
                if (markerEntry.getValue() != null) {
                    markerEntry.getValue().remove();
                    if (model3dHandler != null) {
                        model3dHandler.removeModelByPosition(markerEntry.getKey());
                    }
                }
            }
            markerMap.clear();
        }
        amapMarkerMap.clear();
    }

    public void clearModels() {
        if (model3dHandler != null) {
            model3dHandler.removeAllModels();
        }
    }

    /**
     * Returns null for an unknown id or an empty registry.
     */
    public Marker getMarkerById(String markerId) {
        if (markerMap != null && markerMap.size() > 0) {
            return markerMap.get(markerId);
        }
        return null;
    }

    /**
     * Resolves in two steps: markerId to SDK marker through markerMap, then SDK marker to model
     * through amapMarkerMap.
     */
    public AmapMarker getAmapMarkerById(String markerId) {
        if (amapMarkerMap != null && amapMarkerMap.size() > 0 && markerMap.get(markerId) != null) {
            return amapMarkerMap.get(markerMap.get(markerId));
        }
        return null;
    }

    public Polyline getPolylineById(String polylineId) {
        if (polylineMap != null && polylineMap.size() > 0) {
            return polylineMap.get(polylineId);
        }
        return null;
    }

    /**
     * An empty string returns defaultColor. A string Color.parseColor rejects (such as "#12")
     * returns 0, not defaultColor, so the caller then skips setting that colour.
     */
    private int parseColor(String color, int defaultColor) {
        try {
            return TextUtils.isEmpty(color) ? defaultColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            LogUtil2.e(TAG, "parse color error ", e);
            return 0;
        }
    }

    /**
     * Each setter replaces the previous listener; passing null stops that kind of forwarding.
     */
    public void setAmapLoadedListener(AmapLoadedListener amapLoadedListener) {
        this.mAmapLoadedListener = amapLoadedListener;
    }

    public void setAmapMarkerClickListener(AmapMarkerClickListener amapMarkerClickListener) {
        this.markerClickListener = amapMarkerClickListener;
    }

    public void setAmapCameraChangeListener(AmapCameraChangeListener amapCameraChangeListener) {
        this.cameraChangeListener = amapCameraChangeListener;
    }

    public void setAmapGestureListener(AmapGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setAmapRectSameListener(AmapRectSameListener rectSameListener) {
        this.rectSameListener = rectSameListener;
    }

    /**
     * Views and options are paired by index, so views must hold at least as many entries as
     * markerOptionsList. Each view is rendered to a bitmap icon; these markers are not registered,
     * so clearMarkers leaves them and clicks reach only onProtocolClick.
     */
    public void addProtocolMarkers(ArrayList<LogisticMapDxProtocolView> views, List<MarkerOptions> markerOptionsList) {
        for (int i = 0; i < markerOptionsList.size(); i++) {
            BitmapDescriptor desc = BitmapDescriptorFactory.fromView(views.get(i));
            MarkerOptions options = markerOptionsList.get(i);
            options.icon(desc);
            mAMap.addMarker(options);
        }
    }

    /**
     * The main bubble is clickable only when the template has a tap event, and the close marker
     * only when it has a close image. Returns the main bubble, or null when mainMarkerOptions is
     * unset.
     */
    public Marker addBubbleMarkers() {
        Marker marker = null;
        if (mainMarkerOptions != null) {
            marker = mAMap.addMarker(mainMarkerOptions);
            marker.setClickable(traceTemplate.bubbleComponent != null && traceTemplate.bubbleComponent.tapEvent != null);
            markerKeyMap.put(marker, markerKey + "_point");
        }
        //关闭marker
        if (closeMarkerOptions != null) {
            Marker markerT = mAMap.addMarker(closeMarkerOptions);
            markerT.setClickable(traceTemplate.bubbleComponent != null
                    && traceTemplate.bubbleComponent.closeImage != null);
            markerKeyMap.put(markerT, markerKey);
        }
        return marker;
    }

    /**
     * Added only when tipMarkerOptions is set; clickable under the same tap-event rule as the
     * bubble, and keyed by markerKey.
     */
    public Marker addTipMarker() {
        Marker marker = null;
        if (tipMarkerOptions != null) {
            marker = mAMap.addMarker(tipMarkerOptions);
            marker.setClickable(traceTemplate.bubbleComponent != null && traceTemplate.bubbleComponent.tapEvent != null);
            markerKeyMap.put(marker, markerKey);
        }
        return marker;
    }

    public void setMaxZoomLevel(float maxZoomLevel) {
        mAMap.setMaxZoomLevel(maxZoomLevel);
    }

    /**
     * The same id keys both the marker and its 3D model, so both move together; an unknown id does
     * nothing.
     */
    public void setMarkerAndModelPosition(String markerId, double lat, double lon) {
        Marker marker = getMarkerById(markerId);
        if (marker == null) {
            return;
        }
        marker.setPosition(new LatLng(lat, lon));
        if (model3dHandler != null) {
            model3dHandler.updateModelPosition(markerId, new LatLng(lat, lon));
        }
    }

    public float getScalePerPixel() {
        return mAMap.getScalePerPixel();
    }

    public GL3DModelOverlay getMap3dModelHandler() {
        return model3dHandler;
    }

    /**
     * Called from setMapRect when the fitted zoom and center equal those of the previous call.
     */
    public interface AmapRectSameListener {
        void mapRectSame();
    }

    public interface MapLoadedStabledListener {
        void mapLoadedStabled();
    }
}
