/*
 * Wraps an IMapService and keeps the map's data model, turning page data and bridge calls into
 * service calls and service callbacks into page events. The latest MapData, the merged string
 * params and the most recently constructed proxy are static, so every instance shares them and
 * getInstance returns the last one built. update merges params, replaces MapData when it parses,
 * then clears and updates the service. It then redraws settings, location, camera and overlays
 * from MapData. The notify methods and sendCenterLocation wrap ids or points into event JSON via
 * buildEvent and pass it to the MapEventFirer set by the host.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.map.wrap.model.CallbackMarker;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IMapService wrap
 */

public class MapServiceProxy {

    /**
     * Last MapData parsed by update; the redraw steps read it even when an update brings no new
     * data.
     */
    private static MapData mapData;
    private static MapServiceProxy instance;
    /**
     * Params given at construction, merged with every later update; buildEvent reads the bridge id
     * from them.
     */
    private static Map<String, String> params;

    private IMapService mapService;

    private Activity mActivity;
    private App mApp;

    /**
     * Each construction replaces the shared params and instance; the context must be an Activity
     * or the cast throws.
     */
    MapServiceProxy(Context context, App app, Map params) {
        this.mActivity = (Activity) context;
        this.mApp = app;
        MapServiceProxy.params = params;
        instance = this;
    }

    public static MapServiceProxy getInstance(){
        return instance;
    }

    /**
     * Calls the service directly, so initMapService must have run first, as it must for onResume,
     * onPause and onDestroy.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapService.onCreate(savedInstanceState);
    }

    public void onResume() {
        mapService.onResume();
    }

    public void onPause() {
        mapService.onPause();
    }

    public void onDestroy() {
        mapService.onDestroy();
    }

    <T extends IMapService> void initMapService(T iMapService) {
        // The service is kept even when init throws; the exception is only logged.
        try {
            this.mapService = iMapService;
            this.mapService.init(getContext(), mApp, params);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    View getView() {
        if (mapService != null) {
            return mapService.getView();
        }
        return null;
    }

    void onAttachedToWebView() {
        if (mapService != null) {
            mapService.onAttachedToWebView();
        }
    }

    /**
     * Centers on the point UniversalParamParser derives from the stored MapData; any failure is
     * ignored.
     */
    void moveToInitialLocation() {
        try {
            if (mapService != null) {
                mapService.moveTo(UniversalParamParser.toPoint(mapData));
            }
        } catch (Exception e) {
        }
    }

    void moveTo(Point point) {
        try {
            if (mapService != null) {
                mapService.moveTo(point);
            }
        } catch (Exception e) {
        }
    }

    void zoomTo(float zoomLevel) {
        try {
            if (mapService != null) {
                mapService.zoomTo(zoomLevel);
            }
        } catch (Exception e) {
        }
    }

    void clear() {
        if (mapService != null) {
            mapService.clear();
        }
    }

    /**
     * Fits the camera to the stored include points and padding, either of which may be null.
     */
    private void animateToIncludePoints() {
        if (mapData == null) {
            return;
        }

        List<Point> includePoints = mapData.includePoints != null ? mapData.includePoints : null;
        IncludePadding padding = mapData.includePadding != null ? mapData.includePadding : null;
        animateBounds(includePoints,padding);
    }

    public void animateBounds(List<Point> includePoints , IncludePadding padding){
        if (mapService != null) {
            mapService.animateBounds(includePoints,padding);
        }
    }

    private void applyMapText() {
        try{
            if (mapService != null) {
                // showMapText is an int flag; any value above zero shows map text, and a missing
                // setting throws and is ignored.
                mapService.showMapText(mapData.setting.showMapText > 0);
            }
        }catch (Exception e){

        }
    }

    /**
     * Setting flags are ints where a value above zero turns a feature on, e.g. showCompass 1 gives
     * a compass and 0 none. Without a setting object nothing is changed, and a null mapData throws
     * and is ignored.
     */
    private void applySettings() {
        try{
            if (mapData.setting != null) {
                setGestureEnable(mapData.setting.gestureEnable > 0);
                setScaleControl(mapData.setting.gestureEnable > 0);
                setCompass(mapData.setting.showCompass > 0);
                setTrafficEnable(mapData.setting.trafficEnabled > 0);
                applyMapText();
            }
        }catch(Exception e){
        }
    }

    void showLocation() {
        try {
            // Location shows only when the stored MapData asks for it, whether triggered by update
            // or by a bridge showLocation call; with no MapData the error is ignored.
            if (mapService != null && mapData.showLocation) {
                mapService.showLocation();
            }
        } catch (Exception e) {
        }
    }

    void setTrafficEnable(boolean enable) {
        try {
            if (mapService != null) {
                mapService.setTrafficEnable(enable);
            }
        } catch (Exception e) {
        }
    }

    void setCompass(boolean enable) {
        if (mapService != null) {
            mapService.setCompass(enable);
        }
    }

    void setScaleControl(boolean enable) {
        if (mapService != null) {
            mapService.setScaleControl(enable);
        }
    }

    void setGestureEnable(boolean enable) {
        if (mapService != null) {
            mapService.setGestureEnable(enable);
        }
    }

    /**
     * The FromData helpers re-add overlays from the stored MapData and do nothing before any
     * MapData exists.
     */
    private void addMarkersFromData() {
        if (mapData != null) {
            addMarkers(mapData.markers);
        }
    }

    public void addMarkers(List<Marker> markers) {
        if (mapService != null) {
            mapService.addMarkers(markers);
        }
    }

    void addTileOverlay(TileOverlay tileOverlay) {
        if (mapService != null) {
            mapService.addTileOverlay(tileOverlay);
        }
    }

    private void addControlsFromData() {
        if (mapData != null) {
            addControls(mapData.controls);
        }
    }

    void addControls(List<Control> controls) {
        if (mapService != null) {
            mapService.addControls(controls);
        }
    }

    private void addPolygonsFromData() {
        if (mapData != null) {
            addPolygons(mapData.polygon);
        }
    }

    void addPolygons(List<Polygon> polygons) {
        if (mapService != null) {
            mapService.addPolygons(polygons);
        }
    }

    private void addPolylinesFromData() {
        if (mapData != null) {
            addPolylines(mapData.polyline);
        }
    }

    void addPolylines(List<Polyline> polylines) {
        try {
            if (mapService != null) {
                mapService.addPolylines(polylines);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }

    }

    private void addCirclesFromData() {
        if (mapData != null) {
            addCircles(mapData.circles);
        }
    }

    public void addCircles(List<Circle> circles) {
        if (mapService != null) {
            mapService.addCircles(circles);
        }
    }

    void drawRoute(Route route, IRouteResultListener routeResultListener) {
        if (mapService != null) {
            mapService.drawRoute(route, routeResultListener);
        }
    }

    /**
     * Returns false when no service is set, otherwise the service's result.
     */
    public boolean translateMarker(MarkerTranslation markerTranslation) {
        if (mapService != null) {
            return mapService.translateMarker(markerTranslation);
        }

        return false;
    }

    void setEventFirer(MapEventFirer mapEventFirer) {
        eventFirer = mapEventFirer;
    }

    /**
     * update function : call in onReceivedRender : call after bridge onMessage
     * update the data value.
     *
     * @param data
     */
    public void update( JSONObject data) {
        // The data is round-tripped through JSON text into a string map, which is what the
        // service's update receives and what gets merged into the shared params.
        String path = JSON.toJSONString(data);
        HashMap<String, String> params1 = JSONObject.parseObject(path, new TypeReference<HashMap<String,String>>(){});
        // When params1 is null nothing is merged, cleared or replaced, and the steps below redraw
        // from the MapData already stored, without a clear first.
        if (params1 != null) {
            if (MapServiceProxy.params == null) {
                MapServiceProxy.params = new HashMap<String, String>();
            }
            // putAll overwrites keys already present, so later updates win.
            MapServiceProxy.params.putAll(params1);
            MapData data1 = MapData.toMapData(data.toJSONString());
            // A payload that does not parse as MapData keeps the previous one.
            if (data1 != null) {
                mapData = data1;
            }
            if (mapService != null) {
                // The map is cleared before the new params are applied, and everything is re-added
                // below.
                mapService.clear();
                mapService.update(params1);
            }
        }
        // Order matters: settings and location come first, then the initial camera move, then
        // overlays, with animateToIncludePoints last so fitting to include points is the final
        // camera change.
        applySettings();
        showLocation();
        moveToInitialLocation();
        addMarkersFromData();
        addControlsFromData();
        addPolygonsFromData();
        addPolylinesFromData();
        addCirclesFromData();
        addTileOverlayFromData();
        setGroundOverlaysFromData();
        animateToIncludePoints();

        // Requests a redraw; postInvalidate may be called off the UI thread.
        getView().postInvalidate();
    }

    public void notifyTranslateMarkerEnd() {
        if(eventFirer == null){
            return;
        }
        eventFirer.fireEvent(buildEvent(null, "translateMarkerEnd"));
    }

    public void addTileOverlayFromData() {
        try {
            if (mapData.tileOverlay != null && mapService != null){
                mapService.addTileOverlay(mapData.tileOverlay);
            }
        } catch (Exception e){

        }
    }

    public void setGroundOverlaysFromData() {
        try {
            if (mapData.groundOverlays != null && mapService != null){
                mapService.setGroundOverlays(mapData.groundOverlays);
            }
        } catch (Exception e){

        }
    }

    /**
     * Tap events for callouts, markers and controls carry only the id, wrapped in a
     * CallbackMarker; an empty id or a missing firer sends nothing.
     */
    public void notifyCalloutTap(String id){
        if(TextUtils.isEmpty(id) || eventFirer == null){
            return;
        }
        CallbackMarker marker = new CallbackMarker();
        marker.setId(id);
        eventFirer.fireEvent(buildEvent(marker,"onCalloutTap"));
    }

    public void notifyMarkerTap(String id){
        if(TextUtils.isEmpty(id) || eventFirer == null){
            return;
        }
        CallbackMarker marker = new CallbackMarker();
        marker.setId(id);
        eventFirer.fireEvent(buildEvent(marker,"onMarkerTap"));
    }
    public void notifyControlTap(String id){
        if(TextUtils.isEmpty(id)|| eventFirer == null){
            return;
        }
        CallbackMarker marker = new CallbackMarker();
        marker.setId(id);
        eventFirer.fireEvent(buildEvent(marker,"onControlTap"));
    }

    /**
     * Sends the point as an onRegionChange event; the host maps this type to its bindregionchange
     * event.
     */
    public void notifyRegionChange(Point point) {
        eventFirer.fireEvent(buildEvent(point,"onRegionChange"));
    }

    public void notifyTap() {
        if(eventFirer == null){
            return;
        }
        eventFirer.fireEvent(buildEvent(null, "onTap"));
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * Set by the host through setEventFirer; until then most notify methods send nothing.
     */
    private MapEventFirer eventFirer;

    /**
     * With a center point, sends it both as a centerPosition event and as the callback reply,
     * building two separate JSON objects. Otherwise it returns false and leaves the callback
     * unanswered.
     */
    public boolean sendCenterLocation(BridgeCallback callback) {
        if(eventFirer == null){
            return false;
        }
            Point result = null;
            if (mapService != null) {
                result = mapService.getCenterLocation();
            }
            if (result != null) {
                eventFirer.fireEvent(buildEvent(result, "centerPosition"));
                callback.sendJSONResponse(buildEvent(result, "centerPosition"));
                return true;
            }
            return false;
    }

    /**
     * Converts the payload with JSON.toJSON and tags it with eventType and bridgeId. If the result
     * is not a JSONObject, e.g. a plain string payload, the cast throws and an empty object
     * without eventType is returned.
     */
    private static JSONObject buildEvent(Object point, String name){
        try {
            JSONObject data ;
            if(point != null){
                data = (JSONObject)JSON.toJSON(point);
            }else{
                data = new JSONObject();
            }
            data.put("eventType", name);
            data.put("bridgeId", UniversalParamParser.getBridgeId(params));
            return data;
        }catch(Throwable t){
            return new JSONObject();
        }
    }
}
