/*
 * Hosts a native map as an embedded view of type "map" inside a mini-app page and bridges it to
 * the page. getView creates a MapServiceProxy on first use, or when its view is gone, wires map
 * events back to the page through sendEvent, and returns the proxy's view; later calls only
 * re-apply the stored map state. Render data goes straight to the proxy's update. Bridge messages
 * are dispatched by action name on the UI executor to the matching proxy call. Web view lifecycle
 * callbacks are forwarded to the proxy as resume, pause and destroy.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Map Embed View Wrap
 */
public class EmbedMapViewWrap extends BaseEmbedView {

    /**
     * First non-null render payload received; later renders are not stored here.
     */
    private JSONObject renderData;
    /**
     * Created by getView; onReceivedRender and onAttachedToWebView use it without a null check, so
     * getView must have run first.
     */
    private MapServiceProxy mapService;

    @Override
    public String getType() {
        return "map";
    }

    @Override
    public View getView(int viewId, int parentViewId, String referPage, String type, Map<String, String> params) {
        // Without an outer page, a page context or an activity no map can be built, so null is
        // returned.
        if (mOuterPage == null) {
            return null;
        }

        PageContext pageContext = mOuterPage.getPageContext();
        if (pageContext == null) {
            return null;
        }
        Activity activity = pageContext.getActivity();
        if (activity == null) {
            return null;
        }

        // A new proxy is built when there is none or its view is null; otherwise update(null)
        // redraws from the map state the proxy already holds.
        if (mapService == null || mapService.getView() == null) {
            mapService = new MapServiceProxy(activity, mOuterApp, params);
            // initMapService must precede onCreate, because the proxy's lifecycle calls use the
            // service without a null check.
            mapService.initMapService(RVProxy.get(IMapService.class));
            mapService.onCreate(new Bundle());
            mapService.setEventFirer(new MapEventFirer() {
                @Override
                public void fireEvent(JSONObject detail) {
                    String eventName = "amap-bridge-event";
                    // Region changes go out as "bindregionchange"; every other map event, e.g.
                    // onMarkerTap or centerPosition, uses the generic "amap-bridge-event" name.
                    if(detail != null && detail.containsKey("eventType") && "onRegionChange".equals(detail.get("eventType"))){
                        eventName = "bindregionchange";
                    }
                    sendEvent(eventName, detail, null);
                }
            });
        }else{
            mapService.update(null);
        }
        return mapService.getView();
    }

    @Override
    public void onReceivedRender(final JSONObject renderData, final BridgeCallback callback) {
        // Only the first non-null payload is kept, but each payload, null included, is passed on
        // to update.
        if (renderData != null && this.renderData == null) {
            this.renderData = renderData;
        }
        mapService.update(renderData);
    }

    @Override
    public void onReceivedMessage(final String action, final JSONObject data, final BridgeCallback callback) {
        RVExecutorService rvExecutorService = RVProxy.get(RVExecutorService.class);
        // Map calls are posted to the UI executor, so this method returns before the action runs
        // and replies come later through the callback.
        Executor uiExecutor = rvExecutorService.getExecutor(ExecutorType.UI);
        uiExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception is logged and the callback gets a failure reply.
                try {
                    // Returning here sends no reply to the callback.
                    if (mapService == null) {
                        return;
                    }

                    // The bridge data is serialised once so the typed parsers can rebuild model
                    // objects from the same JSON text.
                    String rawData = JSON.toJSONString(data);

                    if ("moveTo".equals(action) || "moveToLocation".equals(action)) {
                        Point point = JSONObject.parseObject(rawData, Point.class);
                        mapService.moveTo(point);

                    } else if ("zoomTo".equals(action)) {
                        // The raw zoomLevel value is turned into a string first, so numbers and
                        // numeric strings reach parseZoomLevel the same way; a missing key arrives
                        // as "null".
                        Object zoomLevelParam = JSONObject.parseObject(rawData).get("zoomLevel");
                        float zoomLevel = UniversalParamParser.parseZoomLevel(String.valueOf(zoomLevelParam));
                        mapService.zoomTo(zoomLevel);
                    } else if ("addMarkers".equals(action)) {
                        List<Marker> markers = UniversalParamParser.parseMarkers(rawData);
                        mapService.addMarkers(markers);
                    } else if ("addPolylines".equals(action)) {
                        List<Polyline> polylines = UniversalParamParser.parsePolylines(rawData);
                        mapService.addPolylines(polylines);
                    } else if ("addCircles".equals(action)) {
                        List<Circle> circles = UniversalParamParser.parseCircles(rawData);
                        mapService.addCircles(circles);
                    } else if ("addControls".equals(action)) {
                        List<Control> controls = UniversalParamParser.parseControls(rawData);
                        mapService.addControls(controls);
                    } else if ("addPolygons".equals(action)) {
                        List<Polygon> polygons = UniversalParamParser.parsePolygons(rawData);
                        mapService.addPolygons(polygons);
                    } else if ("addTileOverlay".equals(action)) {
                        TileOverlay tileOverlay = UniversalParamParser.parseTileOverlay(rawData);
                        mapService.addTileOverlay(tileOverlay);
                    } else if ("showLocation".equals(action)) {
                        mapService.showLocation();
                    } else if ("drawRoute".equals(action) || "showRoute".equals(action)) {
                        // Unlike the other parsers, parseRoute takes the JSONObject itself rather
                        // than its serialised text.
                        Route route = UniversalParamParser.parseRoute(data);
                        mapService.drawRoute(route, new IRouteResultListener() {
                            @Override
                            public void onRouteResult(boolean success, float distance, long duration, int error_code){
                                JSONObject response = new JSONObject();
                                if (success) {
                                    response.put("success", true);
                                    response.put("distance", distance);
                                    response.put("duration", duration);
                                } else {
                                    response.put("success", false);
                                }
                                callback.sendJSONResponse(response);
                            }
                        });
                    } else if ("clear".equals(action) || "clearRoute".equals(action)) {
                        mapService.clear();

                    } else if ("update".equals(action) || "updateComponents".equals(action)) {
                        mapService.update(data);

                    } else if ("getCenterLocation".equals(action)) {
                        // The callback is answered only when a center point is found; otherwise no
                        // reply is sent.
                        mapService.sendCenterLocation(callback);

                    } else if ("translateMarker".equals(action)) {
                        // The boolean result of translateMarker is not reported back.
                        mapService.translateMarker(UniversalParamParser.parseMarkerTranslation(rawData));
                    } else if ("showsCompass".equals(action)) {
                        // isFlagOn decides each of these toggles, so only a numeric 1 enables the
                        // compass, scale or gestures.
                        if(isFlagOn(data, "isShowsCompass")){
                            mapService.setCompass(true);
                        }else{
                            mapService.setCompass(false);
                        }
                    } else if ("showsScale".equals(action)) {
                        if(isFlagOn(data, "isShowsScale")){
                        mapService.setScaleControl(true);
                        }else{
                            mapService.setScaleControl(false);
                        }
                    } else if ("gestureEnable".equals(action)){
                        if(isFlagOn(data, "isGestureEnable")){
                            mapService.setGestureEnable(true);
                        }else{
                            mapService.setGestureEnable(false);
                        }
                    } else if ("moveToLocation".equals(action)) {
                        mapService.update(null);
                    }
                } catch (Throwable t) {
                    RVLogger.e("EmbedMapView", "onReceivedMessage exception:", t);
                    if (callback != null) {
                        JSONObject response = new JSONObject();
                        response.put("success", false);
                        callback.sendJSONResponse(response);
                    }
                }
            }
        });


    }

    /**
     * True only for a Number whose int value is 1: 1 and 1.5 give true, while 0, 2 and the string
     * "1" give false, as do a missing key and null data.
     */
    private static boolean isFlagOn(JSONObject data, String key) {
        Object value = data == null ? null : data.get(key);
        return value instanceof Number && ((Number) value).intValue() == 1;
    }

    /**
     * Visibility changes, web view detach and permission results are ignored.
     */
    @Override
    public void onEmbedViewVisibilityChanged(int visibility) {

    }

    @Override
    public void onAttachedToWebView() {
        mapService.onAttachedToWebView();
    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing is forwarded when getView never created a proxy.
        if (mapService != null) {
            mapService.onPause();
            mapService.onDestroy();
        }
    }

    @Override
    public Bitmap getSnapshot() {
        // No bitmap snapshot is produced for the map.
        return null;
    }

    @Override
    public void onWebViewResume() {
        // Resume and pause are forwarded only once the proxy exists.
        if (mapService != null) {
            mapService.onResume();
        }
    }

    @Override
    public void onWebViewPause() {
        if (mapService != null) {
            mapService.onPause();
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}
