/*
 * Wraps an AMap TextureMapView behind the IMapService interface, so a mini-app map component can
 * build a map from string parameters, add overlays, move the camera, and plan and draw routes.
 * init must run first because it stores the activity, app and parameter map and builds the view;
 * onAttachedToWebView then registers this object and one MapEventListener as the map's listeners.
 * Markers and controls are added asynchronously once their icons load, and each marker that has an
 * id is recorded in markerIds or controlIds so that taps and translateMarker can map it back to
 * the caller's id. drawRoute stores the route style and endpoints in fields and starts an
 * asynchronous search, and the package-private onRouteSearched overloads later render the first
 * path with those fields and report to the listener. Events leave through the MapServiceProxy
 * singleton.
 */
package com.alibaba.triver.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.utils.FileUtils;
import com.alibaba.triver.map.model.AmapRoute;
import com.alibaba.triver.map.route.RouteRender;
import com.alibaba.triver.map.util.MapUtils;
import com.alibaba.triver.map.wrap.IMapService;
import com.alibaba.triver.map.wrap.IRouteResultListener;
import com.alibaba.triver.map.wrap.MapServiceProxy;
import com.alibaba.triver.map.wrap.MiniAppMapColorParser;
import com.alibaba.triver.map.wrap.UniversalParamParser;
import com.alibaba.triver.map.wrap.model.Callout;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.GroundOverlay;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Position;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;
import com.alibaba.triver.map.wrap.utils.ResourceUtils;
import com.alibaba.triver.map.wrap.utils.UIUtils;
import com.alibaba.triver.triver.map.impl.R;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.GroundOverlayOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图插件
 */

public class AMapServiceImpl implements IMapService, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener , AMap.OnMarkerClickListener {

    /**
     * Comes from the context passed to init. It is used for dp-to-pixel conversion, info windows
     * and RouteSearch.
     */
    private Activity mActivity;
    private App mApp;
    /**
     * Holds the same map object passed to init, not a copy. update merges into it, and onMapLoaded
     * sends it to the proxy as JSON.
     */
    private Map<String, String> mParams;
    private boolean isFirstTime = true;
    private TextureMapView mMapView;
    private MapEventListener mapEventListener;
    /**
     * Starts at 16. createMapView replaces it only when the parameters give a non-zero center, and
     * zoomTo replaces it. animateTo reuses it, so moveTo keeps the last zoom.
     */
    private float currentZoomLevel = 16f;
    /**
     * Filled only after a marker's icon has loaded and only when its id is non-empty. Click
     * callbacks look markers up by key, and findMarkerById scans it by value.
     */
    private Map<Marker, String> markerIds = new HashMap<Marker, String>(); //地图标记点与Id
    private Map<Marker, String> controlIds = new HashMap<Marker, String>(); //地图控件与Id

    /**
     * The route fields are written by drawRoute before the search starts and read later, when
     * results arrive, to render the path. throughPoints is used only by drive searches.
     */
    private List<LatLonPoint> throughPoints = new ArrayList<LatLonPoint>();
    private float routeWidth;
    private int routeColor;
    private LatLng routeStart;
    private LatLng routeEnd;

    @Override
    public void init(Context context, App app, Map<String, String> params) {
        // init requires the context to be an Activity; the cast throws otherwise.
        this.mActivity = (Activity) context;
        this.mApp = app;
        this.mParams = params;
        this.mMapView = createMapView(context);
    }

    private TextureMapView createMapView(Context context) {
        TextureMapView textureMapView;
        // With null or empty parameters the view is built with default options, so there is no
        // center, no zoom and no zoom-button setting.
        if (this.mParams != null && !this.mParams.isEmpty()) {
            AMapOptions aMapOptions = new AMapOptions();
            //true--显示缩放按钮
            aMapOptions.zoomControlsEnabled(UniversalParamParser.isZoomButtonEnabled(mParams));
            //设置中心点 更新缩放级别
            LatLng latLng = new LatLng(UniversalParamParser.parseLatLng(mParams).mLatitude, UniversalParamParser.parseLatLng(mParams).mLongitude);
            // A center of exactly (0,0) counts as "no center": the camera stays at the SDK default
            // and currentZoomLevel stays 16. A point with only one zero coordinate is still used.
            if (latLng.latitude != 0 || latLng.longitude != 0) {
                // The scale is read only when a center is given, so a scale without a center is
                // ignored.
                currentZoomLevel = UniversalParamParser.parseScale(mParams);
                aMapOptions.camera((new CameraPosition.Builder()).target(latLng).zoom(currentZoomLevel).build());
            }

            textureMapView = new TextureMapView(context, aMapOptions);
        } else {
            textureMapView = new TextureMapView(context);
        }

        return textureMapView;
    }


    @Override
    public Map<String, String> getParams() {
        return this.mParams;
    }

    @Override
    public View getView() {
        return this.mMapView;
    }

    @Override
    public void onAttachedToWebView() {
        //高德地图设置点击事件
        this.mMapView.getMap().setOnMapLoadedListener(this);
        this.mMapView.getMap().setOnMarkerClickListener(this);
        this.mMapView.getMap().setOnInfoWindowClickListener(this);
        // One listener instance serves touch, gesture and camera-change events. The map delivers
        // none of these until this method has run.
        this.mapEventListener = new MapEventListener(this);
        this.mMapView.getMap().setOnMapTouchListener(this.mapEventListener);
        this.mMapView.getMap().setAMapGestureListener(this.mapEventListener);
        this.mMapView.getMap().setOnCameraChangeListener(this.mapEventListener);
        //禁用地图自带控件
        this.mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
        // Together with the preceding call, this turns zoom buttons off whatever zoom option
        // createMapView took from the parameters. Scale controls stay off until setScaleControl
        // turns them on.
        this.mMapView.getMap().getUiSettings().setScaleControlsEnabled(false);
        //关闭指南针
        this.mMapView.getMap().getUiSettings().setCompassEnabled(false);
        //true--地图中心点缩放 false--点击位置缩放
        this.mMapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);
        //以屏幕中心点放大
        this.mMapView.getMap().getUiSettings().setZoomInByScreenCenter(true);

        this.isFirstTime = false;
    }

    @Override
    public void moveTo(Point point) {
        //更新经纬度
        if (point.getLongitude() == 0d && point.getLatitude() == 0d) {
            // Only the exact origin is skipped, the same convention createMapView uses for the
            // initial center.
            return;
        }

        LatLng latLng = new LatLng(point.toLatLng().mLatitude, point.toLatLng().mLongitude);
        // The target is animated at currentZoomLevel. For example, after zoomTo(12) a moveTo keeps
        // zoom 12 instead of returning to 16.
        this.animateTo(latLng);
    }

    private void animateTo(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        CameraUpdate update = CameraUpdateFactory.newCameraPosition((new CameraPosition.Builder()).target(latLng).zoom(currentZoomLevel).build());
        this.mMapView.getMap().animateCamera(update);
    }


    @Override
    public void zoomTo(float zoom) {
        //更新缩放级别
        this.currentZoomLevel = zoom;
        // Storing the zoom first lets later moveTo calls keep it. This call jumps without
        // animation, unlike moveTo.
        CameraUpdate update = CameraUpdateFactory.zoomTo(this.currentZoomLevel);
        this.mMapView.getMap().moveCamera(update);
    }

    @Override
    public void clear() {
        //清除覆盖物
        this.mMapView.getMap().clear();
    }

    @Override
    public void animateBounds(List<Point> includePoints, IncludePadding padding) {
        //根据经纬度位置调整地图显示范围
        if (includePoints != null && !includePoints.isEmpty()) {
            AMap map = this.mMapView.getMap();
            // Every point is added to one bounds builder, so the camera fits the smallest box that
            // holds them all.
            LatLngBounds.Builder builder = LatLngBounds.builder();
            Iterator pointIterator = includePoints.iterator();

            while (pointIterator.hasNext()) {
                Point point = (Point) pointIterator.next();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                builder.include(latLng);
            }

            // A null padding is replaced by a fresh IncludePadding, so its default field values
            // apply.
            if (padding == null) {
                padding = new IncludePadding();
            }

            // Padding is passed in left, right, top, bottom order. The null argument means no
            // callback when the animation finishes or is cancelled.
            map.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), padding.left, padding.right, padding.top, padding.bottom), null);

        }
    }

    @Override
    public void showMapText(boolean show) {
        this.mMapView.getMap().showMapText(show);
    }

    @Override
    public void showLocation() {
        //显示定位位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        //设置定位图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.triver_ic_map_location_point));
        //定位间隔1秒
        myLocationStyle.interval(1000L);
        //定位模式
        myLocationStyle.myLocationType(5);

        AMap mAmap = this.mMapView.getMap();
        // The style is set before the location layer is enabled, so the first displayed fix
        // already uses the custom icon.
        mAmap.setMyLocationStyle(myLocationStyle);
        //显示定位层并且可以触发定位
        mAmap.setMyLocationEnabled(true);
    }

    @Override
    public void addMarkers(List<com.alibaba.triver.map.wrap.model.Marker> markers) {
        if (markers == null || markers.isEmpty()) {
            return;
        }
        try {
            final AMap map = this.mMapView.getMap();
            // A new info window adapter is installed on every call, replacing any earlier one.
            map.setInfoWindowAdapter(new MapInfoWindowAdapter(this.mActivity));

            String markerId;
            for (final com.alibaba.triver.map.wrap.model.Marker modelMarker : markers) {
                markerId = modelMarker.getId();

                com.alibaba.triver.map.wrap.model.Marker.FixedPoint fixedPoint = modelMarker.getFixedPoint();
                // The options are built before the icon loads and are captured by the callback,
                // which adds the icon and then the marker.
                final MarkerOptions options = new MarkerOptions()
                        .alpha(modelMarker.getAlpha())
                        .anchor(modelMarker.getAnchorX(), modelMarker.getAnchorY())
                        .rotateAngle((float) modelMarker.getRotate())
                        .title(modelMarker.getTitle());

                //没有指定绝对位置 则需要指定经纬度
                if (fixedPoint == null) {
                    // Markers with a fixed point get no coordinate here. addScaledMarker pins them
                    // to screen pixels after adding them.
                    options.position(new LatLng(modelMarker.getLatitude(), modelMarker.getLongitude()));
                }

                String iconPath = modelMarker.getIconPath();
                final String finalId = markerId;
                // The marker is added only when this callback fires. A marker with an empty id is
                // still drawn but is not tracked, so it cannot be translated and its taps carry no
                // marker id.
                ResourceUtils.loadImage2(this.mApp, iconPath, new ResourceUtils.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap image) {
                        try {
                            Marker marker = addScaledMarker(modelMarker, image, options, map);
                            if (!TextUtils.isEmpty(finalId)) {
                                markerIds.put(marker, finalId);
                            }
                        } catch (Throwable ex) {
                        }
                    }
                });

            }


        } catch (Throwable ex) {
        }
    }

    private Marker addScaledMarker(com.alibaba.triver.map.wrap.model.Marker modelMarker, Bitmap bitmap, MarkerOptions options, AMap map) {
        Bitmap scaledBitmap;
        // A positive width or height is in dp and is converted to pixels; zero or less keeps the
        // bitmap's own size. For example, a 64x64 icon with width 0 and height 20 becomes 64
        // pixels wide and dpToPx(20) high. The false flag turns off bilinear filtering.
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, modelMarker.getWidth() > 0 ? UIUtils.dpToPx(this.mActivity, modelMarker.getWidth()) : bitmap.getWidth(), modelMarker.getHeight() > 0 ? UIUtils.dpToPx(this.mActivity, modelMarker.getHeight()) : bitmap.getHeight(), false);
        options.icon(BitmapDescriptorFactory.fromBitmap(scaledBitmap));

        //获取气泡文字
        Callout callout = modelMarker.getCallout();
        // A callout overrides the title set from the marker itself and adds the description and
        // info-window offset.
        if (callout != null) {
            options.setInfoWindowOffset(callout.getOffsetX(), callout.getOffsetY())
                    .snippet(callout.getDesc())
                    .title(callout.getTitle());
        }

        com.amap.api.maps.model.Marker marker1 = map.addMarker(options);
        if (callout != null) {
            // A marker with a callout opens its info window as soon as it is added.
            marker1.showInfoWindow();
        }

        com.alibaba.triver.map.wrap.model.Marker.FixedPoint fixedPoint;
        // Fixed-point offsets are given in dp and converted. The marker is added first because
        // setPositionByPixels needs a live marker.
        if ((fixedPoint = modelMarker.getFixedPoint()) != null) {
            marker1.setPositionByPixels(UIUtils.dpToPx(this.mActivity, fixedPoint.getPixelX()), UIUtils.dpToPx(this.mActivity, fixedPoint.getPixelY()));
        }


        return marker1;
    }

    @Override
    public void setGroundOverlays(List<GroundOverlay> groundOverlays) {
        // Unlike the other add methods this has no null guard, so the list must be non-null.
        for (Iterator overlayIterator = groundOverlays.iterator(); overlayIterator.hasNext(); ) {
            GroundOverlay groundOverlay = (GroundOverlay) overlayIterator.next();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Iterator pointIterator = groundOverlay.includePoints.iterator();

            while (pointIterator.hasNext()) {
                Point point = (Point) pointIterator.next();
                LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                builder.include(latLng);
            }
            LatLngBounds bounds = builder.build();
            // The SDK takes transparency, the inverse of the caller's alpha. For example, alpha
            // 0.8 gives transparency 0.2. Each overlay is stretched over the bounds of its own
            // includePoints.
            this.mMapView.getMap().addGroundOverlay((new GroundOverlayOptions()).transparency(1.0F - groundOverlay.alpha).zIndex(groundOverlay.zIndex).image(BitmapDescriptorFactory.fromPath(FileUtils.apUrlToFilePath(groundOverlay.image))).positionFromBounds(bounds));
        }
    }

    @Override
    public void addTileOverlay(final TileOverlay tileOverlay) {
        if (tileOverlay == null) {
            return;
        }


        AMap map = this.mMapView.getMap();
        map.setMapTextZIndex(2);
        TileOverlayOptions option = new TileOverlayOptions()
                .tileProvider(new UrlTileProvider(tileOverlay.tileWidth, tileOverlay.tileHeight) {
                    @Override
                    public URL getTileUrl(int x, int y, int z) {
                        try {
                            // The template gets the arguments z, x, y, z in that order. For
                            // example, "…/%d/%d/%d" for x=3, y=5, z=10 gives "…/10/3/5", and
                            // String.format ignores unused trailing arguments. A bad template or
                            // URL returns null.
                            return new URL(String.format(tileOverlay.getMergeUrl(),
                                    z, x, y, z));
                        } catch (Throwable ex) {
                        }

                        return null;
                    }
                })
                .zIndex(tileOverlay.zIndex)

                // 磁盘缓存
                .diskCacheEnabled(true)
                .diskCacheSize(100000)
                // 内存缓存
                .memoryCacheEnabled(true)
                .memCacheSize(100000);

        map.addTileOverlay(option);


    }

    @Override
    public void addControls(List<Control> controls) {
        if (controls == null || controls.isEmpty()) {
            return;
        }
        try {
            Iterator controlIterator = controls.iterator();

            while (controlIterator.hasNext()) {
                Control control = (Control) controlIterator.next();
                String id = control.getId();
                // Controls are drawn as markers on the same map, separate from markerIds, so taps
                // can tell them apart.
                final AMap map = this.mMapView.getMap();
                final MarkerOptions options = new MarkerOptions();
                final Position position = control.getPosition();

                String iconPath = control.getIconPath();
                final String finalId = id;
                // As with markers, the control exists only once its icon loads and is tracked only
                // when its id is non-empty.
                ResourceUtils.loadImage2(this.mApp, iconPath, new ResourceUtils.ImageCallback() {
                    @Override
                    public void onImageLoaded(Bitmap image) {
                        try {
                            Marker marker = addControlMarker(position, options, image, map);
                            if (!TextUtils.isEmpty(finalId)) {
                                controlIds.put(marker, finalId);
                            }
                        } catch (Throwable ex) {
                        }
                    }
                });
            }
        } catch (Throwable ex) {
        }
    }

    private Marker addControlMarker(Position position, MarkerOptions options, Bitmap image, AMap map) {
        int width = image.getWidth();
        int height = image.getHeight();
        double top = 0;
        double left = 0;
        if (position != null) {
            // A positive size is in dp and is converted; otherwise the bitmap's own pixel size is
            // kept.
            if (position.getWidth() > 0) {
                width = UIUtils.dpToPx(this.mActivity, position.getWidth());
            }

            if (position.getHeight() > 0) {
                height = UIUtils.dpToPx(this.mActivity, position.getHeight());
            }

            // The offset is the map view's top and left within its parent plus the position's top
            // and left. With no position both stay 0.
            top = (double) this.mMapView.getTop() + position.getTop();
            left = (double) this.mMapView.getLeft() + position.getLeft();
        }

        // Controls are made draggable markers with the scaled icon.
        options.draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(image, width, height, false)));

        Marker marker = map.addMarker(options);
        // left and top pass through dpToPx before pinning, so the position's offsets are treated
        // as dp.
        marker.setPositionByPixels(UIUtils.dpToPx(this.mActivity, left), UIUtils.dpToPx(this.mActivity, top));
        return marker;
    }

    @Override
    public void addPolygons(List<Polygon> polygons) {
        // An exception in any polygon ends the loop and is ignored. Polygons already added stay on
        // the map.
        try {
            if (polygons == null || polygons.isEmpty()) {
                return;
            }

            Iterator polygonIterator = polygons.iterator();

            while (polygonIterator.hasNext()) {
                Polygon pg = (Polygon) polygonIterator.next();
                PolygonOptions options = new PolygonOptions();
                Iterator pointIterator = pg.getPoints().iterator();

                while (pointIterator.hasNext()) {
                    Point point = (Point) pointIterator.next();
                    options.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }

                // Colors are parsed from the mini-app color strings, and the stroke width is
                // converted from dp to pixels.
                options.strokeColor(MiniAppMapColorParser.parse(pg.getColor())).fillColor(MiniAppMapColorParser.parse(pg.getFillColor())).strokeWidth(UIUtils.dpToPx(this.mActivity, pg.getWidth()));
                this.mMapView.getMap().addPolygon(options);
            }
        } catch (Throwable ex) {
        }
    }


    @Override
    public void addPolylines(List<Polyline> polylines) {
        if (polylines == null || polylines.isEmpty()) {
            return;
        }

        AMap map = this.mMapView.getMap();
        Iterator polylineIterator = polylines.iterator();

        while (polylineIterator.hasNext()) {
            Polyline pl = (Polyline) polylineIterator.next();
            PolylineOptions options = new PolylineOptions();
            Iterator pointIterator = pl.getPoints().iterator();

            while (pointIterator.hasNext()) {
                Point point = (Point) pointIterator.next();
                options.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }

            // The width is converted from dp, as for polygons. There is no try block here, so a
            // failure propagates to the caller.
            options.color(MiniAppMapColorParser.parse(pl.getColor())).width(UIUtils.dpToPx(this.mActivity, pl.getWidth())).setDottedLine(pl.isDottedLine());
            map.addPolyline(options);
        }
    }

    @Override
    public void addCircles(List<Circle> circles) {
        if (circles == null || circles.isEmpty()) {
            return;
        }

        AMap map = this.mMapView.getMap();
        Iterator circleIterator = circles.iterator();

        while (circleIterator.hasNext()) {
            Circle circle = (Circle) circleIterator.next();
            // The radius is passed unchanged, in the SDK's unit of meters. Only the stroke width
            // is converted from dp.
            map.addCircle((new CircleOptions()).center(new LatLng(circle.getCenter().mLatitude, circle.getCenter().mLongitude)).strokeColor(MiniAppMapColorParser.parse(circle.getColor())).fillColor(MiniAppMapColorParser.parse(circle.getFillColor())).radius(circle.getRadius()).strokeWidth(UIUtils.dpToPx(this.mActivity, circle.getStrokeWidth())));
        }

    }

    @Override
    public void drawRoute(Route route, final IRouteResultListener listener) {

        try {
            AmapRoute amapRoute = MapUtils.toAmapRoute(route);
            // If the route can't be converted, the method returns without calling the listener.
            if (amapRoute == null) {
                return;
            }

            // These fields are saved before the search because its results arrive later, in
            // onRouteSearched, which renders with them. A second drawRoute before the first result
            // arrives replaces them.
            this.throughPoints = amapRoute.getThroughPoints();
            this.routeWidth = amapRoute.getWidth();
            this.routeColor = amapRoute.getColor();
            this.routeStart = amapRoute.getStart();
            this.routeEnd = amapRoute.getEnd();

            RouteSearch routeSearch = new RouteSearch(this.mActivity);
            //实现路径规划回调的接口
            routeSearch.setRouteSearchListener(new MapRouteSearchListener(this, listener));

            LatLng start = amapRoute.getStart();
            LatLng end = amapRoute.getEnd();
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(start.latitude, start.longitude), new LatLonPoint(end.latitude, end.longitude));
            int mode = amapRoute.getMode();

            // Any route type other than BUS, DRIVE or RIDE falls back to walking, and so do walk
            // routes.
            switch (amapRoute.getRouteType()) {
                case BUS:
                    searchBusRoute(routeSearch, fromAndTo, mode, amapRoute.getCity(), amapRoute.getDestinationCity());
                    break;
                case DRIVE:
                    searchDriveRoute(routeSearch, fromAndTo, mode);
                    break;
                case RIDE:
                    searchRideRoute(routeSearch, fromAndTo);
                    break;
                default:
                    searchWalkRoute(routeSearch, fromAndTo);
                    break;
            }
        } catch (Throwable ex) {
            // Any exception while setting up the search is reported as a failed route with zero
            // distance, duration and count.
            if (listener != null) {
                listener.onRouteResult(false, 0, 0, 0);
            }
        }
    }


    private void searchBusRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo, int mode, String city, String destinationCity) {
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, mode, city, 0);
        // The destination city is set only when it is given, for routes that cross cities.
        if (!TextUtils.isEmpty(destinationCity)) {
            query.setCityd(destinationCity);
        }
        routeSearch.calculateBusRouteAsyn(query);
    }

    private void searchDriveRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo, int mode) {
        // Drive queries pass the through-points, no areas to avoid and no road to avoid. Ride and
        // walk queries ignore mode and through-points.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, this.throughPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
    }

    private void searchRideRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(query);
    }

    private void searchWalkRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    public void setCompass(boolean isEnable) {
        // Checks for null because onDestroy clears mMapView. The same check appears in
        // setGestureEnable and setScaleControl.
        if (this.mMapView != null) {
            if (isEnable) {
                this.mMapView.getMap().getUiSettings().setCompassEnabled(true);
            } else {
                this.mMapView.getMap().getUiSettings().setCompassEnabled(false);
            }

        }
    }

    @Override
    public void setTrafficEnable(boolean isEnable) {
        this.mMapView.getMap().setTrafficEnabled(isEnable);
    }

    @Override
    public void setGestureEnable(boolean isEnable) {
        if (this.mMapView != null) {
            // The flag applies to the scroll, zoom, tilt and rotate gestures together.
            if (isEnable) {
                this.mMapView.getMap().getUiSettings().setScrollGesturesEnabled(true);
                this.mMapView.getMap().getUiSettings().setZoomGesturesEnabled(true);
                this.mMapView.getMap().getUiSettings().setTiltGesturesEnabled(true);
                this.mMapView.getMap().getUiSettings().setRotateGesturesEnabled(true);
            } else {
                this.mMapView.getMap().getUiSettings().setScrollGesturesEnabled(false);
                this.mMapView.getMap().getUiSettings().setZoomGesturesEnabled(false);
                this.mMapView.getMap().getUiSettings().setTiltGesturesEnabled(false);
                this.mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
            }

        }
    }

    @Override
    public void setScaleControl(boolean isEnable) {
        if (this.mMapView != null) {
            if (isEnable) {
                this.mMapView.getMap().getUiSettings().setScaleControlsEnabled(true);
            } else {
                this.mMapView.getMap().getUiSettings().setScaleControlsEnabled(false);
            }

        }
    }

    @Override
    public Point getCenterLocation() {
        int width = this.mMapView.getWidth();
        int height = this.mMapView.getHeight();
        // Before layout, width or height is 0 and the method returns null.
        if (width > 0 && height > 0) {
            int offsetX = this.mMapView.getLeft();
            int offsetY = this.mMapView.getTop();
            // The center is the view's offset plus half its size. For example, left 0, top 100 and
            // a size of 1080x1920 give the point (540, 1060), which point2LatLng then projects to
            // a coordinate.
            android.graphics.Point centerPoint = new android.graphics.Point(offsetX + width / 2, offsetY + height / 2);
            LatLng centerPt = this.point2LatLng(centerPoint);
            Point centerLocation = new Point();
            centerLocation.setLatitude(centerPt.latitude);
            centerLocation.setLongitude(centerPt.longitude);
            return centerLocation;
        } else {
            return null;
        }
    }

    @Override
    public boolean translateMarker(MarkerTranslation markerTranslation) {
        try {
            // Only tracked markers, those with a non-empty id, can be found. A null id throws
            // inside findMarkerById and ends up as false.
            Marker marker = findMarkerById(markerTranslation.getMarkerId());
            if (marker == null) {
                return false;
            }

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.setDuration(markerTranslation.getDuration());
            LatLng latLng = new LatLng(markerTranslation.getDestination().getLatitude(), markerTranslation.getDestination().getLongitude());
            TranslateAnimation translateAnimation = new TranslateAnimation(latLng);
            animationSet.addAnimation(translateAnimation);

            // Rotation starts from the marker's current angle. autoRotate turns the marker toward
            // the destination; otherwise a non-zero rotate is applied, and 0 keeps the angle.
            float currentRotate = marker.getRotateAngle();
            if (markerTranslation.isAutoRotate()) {
                float rotate = this.computeBearing(marker.getPosition(), latLng);
                RotateAnimation rotateAnimation = new RotateAnimation(currentRotate, rotate);
                animationSet.addAnimation(rotateAnimation);
            } else if (markerTranslation.getRotate() != 0) {
                RotateAnimation rotateAnimation = new RotateAnimation(currentRotate, markerTranslation.getRotate());
                animationSet.addAnimation(rotateAnimation);
            }
            marker.setAnimation(animationSet);
            marker.startAnimation();

            // The end listener is attached after the animation starts. Its end event reaches the
            // caller only through the proxy.
            marker.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart() {
                }

                public void onAnimationEnd() {
                    MapServiceProxy proxy = MapServiceProxy.getInstance();
                    if (proxy != null) {
                        proxy.notifyTranslateMarkerEnd();
                    }

                }
            });

            // True means the animation was started, not that it finished.
            return true;
        } catch (Throwable ex) {
            return false;
        }
    }

    @Override
    public void update(Map<String, String> params) {
        //更新配置参数
        if (this.mParams != null && params != null) {
            // Parameters are merged only when init received a non-null map. They are not applied
            // to the map here.
            this.mParams.putAll(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this.mMapView != null) {
            this.mMapView.onCreate(savedInstanceState);
        }

    }

    @Override
    public void onResume() {
        if (this.mMapView != null) {
            this.mMapView.onResume();
        }

    }

    @Override
    public void onPause() {
        if (this.mMapView != null) {
            this.mMapView.onPause();
        }

    }

    @Override
    public void onDestroy() {
        //地图控件销毁
        if (this.markerIds != null) {
            // The id maps are cleared so that no references to markers of the destroyed map
            // remain.
            this.markerIds.clear();
        }

        if (this.controlIds != null) {
            this.controlIds.clear();
        }

        if (this.mMapView != null) {
            this.mMapView.onDestroy();
            // Nulling the view turns the null-guarded methods into no-ops after destruction.
            this.mMapView = null;
        }
    }


    private float computeBearing(LatLng from, LatLng to) {
        AMap map = this.mMapView.getMap();
        Projection projection = map.getProjection();
        android.graphics.Point fromPoint = projection.toScreenLocation(from);
        android.graphics.Point toPoint = projection.toScreenLocation(to);
        // The deltas are from-minus-to in screen pixels. Negating deltaX makes the angle count
        // counter-clockwise from screen east, since screen y grows downward.
        float deltaX = ((float) fromPoint.x - (float) toPoint.x);
        float deltaY = ((float) fromPoint.y - (float) toPoint.y);
        float degrees = (float) Math.toDegrees(Math.atan2(deltaY, -deltaX));
        // Adding 360 and taking the remainder maps the result into [0, 360). For example, moving
        // straight right gives 0, straight up gives 90, and straight down gives atan2 = -90, which
        // becomes 270.
        return (degrees + 360) % 360;
    }


    private Marker findMarkerById(String markerId) {
        Marker marker = null;
        Iterator iter = markerIds.keySet().iterator();
        while (iter.hasNext()) {
            Marker key = (Marker) iter.next();
            // The scan is linear and returns the first match. If two markers share an id, HashMap
            // order decides which one is found.
            if (markerId.equals(markerIds.get(key))) {
                marker = key;
                break;
            }
        }

        return marker;
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        // markerId is null for a marker added without an id.
        String markerId = markerIds.get(marker);
        MapServiceProxy proxy = MapServiceProxy.getInstance();
        proxy.notifyCalloutTap(markerId);
    }

    @Override
    public void onMapLoaded() {
        MapServiceProxy proxy = MapServiceProxy.getInstance();
        if (proxy != null) {
            // fastjson converts a Map to a JSONObject, which the cast relies on. Once the map has
            // loaded, the proxy receives all current parameters.
            proxy.update((JSONObject) JSON.toJSON(this.mParams));
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        String markerId = markerIds.get(marker);
        MapServiceProxy proxy = MapServiceProxy.getInstance();
        // Marker ids are checked first. Any other tapped marker is reported as a control, with a
        // null id if it is untracked.
        if (!TextUtils.isEmpty(markerId)) {
            proxy.notifyMarkerTap(markerId);
        } else {
            String controlId = controlIds.get(marker);
            proxy.notifyControlTap(controlId);
        }

        // Returning false lets the map run its default click handling as well.
        return false;
    }


    public TextureMapView getMapView() {
        return this.mMapView;
    }

    LatLng point2LatLng(android.graphics.Point point) {
        // Uses the current projection, so the result depends on the camera at the time of the
        // call.
        Projection projection = this.mMapView.getMap().getProjection();
        return projection.fromScreenLocation(point);
    }


    void onRouteSearched(WalkRouteResult result, int code, IRouteResultListener listener) {
        // A non-success code reports failure, and no result fields are read.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            if (listener != null) {
                listener.onRouteResult(false, 0, 0, 0);
            }

            return;
        }

        // A successful search with no paths does not call the listener at all.
        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            WalkPath walkPath = result.getPaths().get(0);
            // Only the first path is drawn, using the style and endpoints drawRoute saved. The
            // listener gets that path's distance and duration plus the total number of paths.
            RouteRender.render(this.mMapView, walkPath, this.routeStart, this.routeEnd, this.routeWidth, this.routeColor);
            if (listener != null) {
                listener.onRouteResult(true, walkPath.getDistance(), walkPath.getDuration(), result.getPaths().size());
            }
        }
    }


    void onRouteSearched(BusRouteResult result, int code, IRouteResultListener listener) {
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            if (listener != null) {
                listener.onRouteResult(false, 0, 0, 0);
            }

            return;
        }

        if (result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            BusPath busPath = result.getPaths().get(0);
            RouteRender.render(this.mMapView, busPath, this.routeStart, this.routeEnd, this.routeWidth, this.routeColor);
            if (listener != null) {
                // Bus results report the bus distance rather than a general path distance.
                listener.onRouteResult(true, busPath.getBusDistance(), busPath.getDuration(), result.getPaths().size());
            }

        }
    }


    void onRouteSearched(DriveRouteResult result, int code, IRouteResultListener listener) {
        // Here a success code with no paths is reported as a failure, unlike the walk and bus
        // overloads.
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            final DrivePath drivePath = result.getPaths().get(0);
            // A null first path returns without notifying the listener.
            if (drivePath == null) {
                return;
            }

            RouteRender.render(this.mMapView, drivePath, this.routeStart, this.routeEnd, this.routeWidth, this.routeColor);
            if (listener != null) {
                listener.onRouteResult(true, drivePath.getDistance(), drivePath.getDuration(), result.getPaths().size());
            }
        } else if (listener != null) {
            listener.onRouteResult(false, 0, 0, 0);
        }
    }


    void onRouteSearched(RideRouteResult result, int code, IRouteResultListener listener) {
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null && result.getPaths().size() > 0) {
            final RidePath ridePath = result.getPaths().get(0);
            // As in the drive overload, a null first path returns silently, and an empty result
            // reports failure.
            if (ridePath == null) {
                return;
            }
            RouteRender.render(this.mMapView, ridePath, this.routeStart, this.routeEnd, this.routeWidth, this.routeColor);
            if (listener != null) {
                listener.onRouteResult(true, ridePath.getDistance(), ridePath.getDuration(), result.getPaths().size());
            }
        } else if (listener != null) {
            listener.onRouteResult(false, 0, 0, 0);
        }
    }


}
