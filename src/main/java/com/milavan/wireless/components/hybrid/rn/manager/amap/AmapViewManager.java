/*
 * Exposes a native map view to React Native under the component name "CNRCTAMap". Each GGAmapView
 * is created with a reference to this manager, so same-package code such as the view can call the
 * package-private pushEvent methods. JS props (polyline, mapRect, annotations, showUserLocation)
 * and named commands are both forwarded to view methods. The SET_POLYLINE and SET_MAP_RECT
 * commands reuse the prop setters, so either route applies identical handling. Events go back to
 * JS in one of two ways: per view through RCTEventEmitter, or as global device events.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.HashMap;
import java.util.Map;

public class AmapViewManager extends ViewGroupManager<GGAmapView> {

    @Override
    protected GGAmapView createViewInstance(ThemedReactContext reactContext) {
        // Passing the manager in lets the view reach pushEvent later.
        GGAmapView mapview = new GGAmapView(this, reactContext);
        return mapview;
    }

    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final GGAmapView view) {

    }

    @ReactProp(name = "polyline")
    public void setPolyline(GGAmapView view, ReadableArray polyLines){
        view.drawPolyLines(polyLines);
    }

    @ReactProp(name = "mapRect")
    public void setMapRect(GGAmapView view, ReadableArray coordinate){
        view.setMapRect(coordinate);
    }

    @ReactProp(name = "annotations")
    public void setAnnotations(GGAmapView view, ReadableArray markArray){
        view.refreshMarkOptions(markArray);
    }


    @ReactProp(name = "options")
    public void setOptions(GGAmapView view, ReadableMap options){
        if(options == null){
            return;
        }
        if(options.hasKey("centerCoordinate")){
            ReadableMap readableMap =options.getMap("centerCoordinate");

        }
        if(options.hasKey("zoomLevel")){
            double zoom=options.getDouble("zoomLevel");

        }


    }

    @ReactProp(name = "showUserLocation")
    public void setShowUserLocation(GGAmapView view, boolean showUserLocation){
        view.setShowUserLocation(showUserLocation);

    }

    /**
     * render 侧事件
     * 定义事件名称：js 会处理相关事件 registrationName 定义了注册的事件名称
     */
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // The double-brace initializer builds an anonymous HashMap subclass. Each event key maps
        // to a registrationName equal to itself, which is the JS prop name that receives the
        // event. A name given to the view-targeted pushEvent reaches JS only if it appears here.
        return new HashMap<String,Map<String,String>>(){{
            put("onMapLoaded", MapBuilder.of("registrationName", "onMapLoaded"));
            put("onPress", MapBuilder.of("registrationName", "onPress"));
            put("onLongPress", MapBuilder.of("registrationName", "onLongPress"));
            put("onMarkerPress", MapBuilder.of("registrationName", "onMarkerPress"));
            put("onMarkerSelect", MapBuilder.of("registrationName", "onMarkerSelect"));
            put("onMarkerDeselect", MapBuilder.of("registrationName", "onMarkerDeselect"));
            put("onCalloutPress", MapBuilder.of("registrationName", "onCalloutPress"));
            put("onMarkerDragStart", MapBuilder.of("registrationName", "onMarkerDragStart"));
            put("onMarkerDrag", MapBuilder.of("registrationName", "onMarkerDrag"));
            put("onMarkerDragEnd", MapBuilder.of("registrationName", "onMarkerDragEnd"));
            put("onAnnotationSelected", MapBuilder.of("registrationName", "onAnnotationSelected"));
            put("onPanDrag", MapBuilder.of("registrationName", "onPanDrag"));
            put("onMapTouched",MapBuilder.of("registrationName","onMapTouched"));
            put("onLocationChanged",MapBuilder.of("registrationName","onLocationChanged"));
        }};
    }

    /**
     * These ids link getCommandsMap to receiveCommand. A JS call to "goToRegion" resolves to 2,
     * which selects the GO_TO_REGION case. Each value must stay unique and appear in both places.
     */
    private static final int SET_ANNOTATIONS= 1;
    private static final int GO_TO_REGION= 2;
    private static final int GO_TO_USER_REGION= 3;
    private static final int START_UPDATE_USER_LOCATION = 4;
    private static final int STOP_UPDATE_USER_LOCATION = 5;
    private static final int SET_POLYLINE = 10;
    private static final int SET_MAP_RECT = 11;
    private static final int MOVE_TO_POS = 12;



    //获取命令集合
    @Override
    public Map<String, Integer> getCommandsMap() {
        return new HashMap<String,Integer>(){{
            put("setAnnotations",SET_ANNOTATIONS);
            put("goToRegion",GO_TO_REGION);
            put("goToUserRegion",GO_TO_USER_REGION);
            put("startUpdateUserLocation",START_UPDATE_USER_LOCATION);
            put("stopUpdateUserLocation",STOP_UPDATE_USER_LOCATION);
            put("setPolyline",SET_POLYLINE);
            put("setMapRect",SET_MAP_RECT);
            put("moveToPos",MOVE_TO_POS);

        }};
    }

    @Override
    public void receiveCommand(GGAmapView root, int commandId, ReadableArray args) {
        // Ids with no matching case fall through the switch and do nothing.
        switch (commandId){
            case SET_ANNOTATIONS:
                // The whole args array is handed over as the annotation list, unlike the region
                // commands, which use only the first element.
                root.refreshMarkOptions(args);
                break;
            case GO_TO_REGION:
                // Checking size first keeps getMap(0) from failing on a null or empty args array.
                if(args!=null&&args.size()>0){
                    root.gotoRegion(args.getMap(0));
                }
                break;
            case GO_TO_USER_REGION:
                if(args!=null&&args.size()>0){
                    root.gotoUserRegion(args.getMap(0));
                }
                break;
            case START_UPDATE_USER_LOCATION:
            case STOP_UPDATE_USER_LOCATION:
                break;
            case SET_POLYLINE:
               this.setPolyline(root,args);
                break;
            case SET_MAP_RECT:
                this.setMapRect(root,args);
                break;
            case MOVE_TO_POS:
                // Only an array of exactly two numbers is used. For example, [a, b] becomes
                // moveToPos(a, b), while an array of one or three elements is ignored.
                if(args!=null&&args.size()==2){
                    root.moveToPos(args.getDouble(0),args.getDouble(1));
                }
                break;
        }
    }

    @Override
    public String getName() {
        // The JS side looks up the native component by this string, so renaming it breaks that
        // lookup.
        return "CNRCTAMap";
    }


    /**
     * Targets a single view. React Native routes the event by view.getId() to the handler
     * registered under name in the direct-event table.
     */
    void pushEvent(ThemedReactContext context, View view, String name, WritableMap data) {
        context.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                name,
                data);
    }
    /**
     * Not tied to any view. It goes to every JS listener subscribed to name through the device
     * event emitter.
     */
    void pushEvent(ThemedReactContext context, String name, WritableMap data) {
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(name,data);
    }
}
