/*
 * Turns the string parameters and JSON text of map bridge calls into map model objects. Coordinate
 * and zoom helpers parse numbers themselves: on bad input they log a warning and keep a default
 * value. The list and object parsers pass the JSON text to fastjson, which binds it to the model
 * classes.
 */
package com.alibaba.triver.map.wrap;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.LatLng;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.map.wrap.model.Marker;
import com.alibaba.triver.map.wrap.model.MarkerTranslation;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Polygon;
import com.alibaba.triver.map.wrap.model.Polyline;
import com.alibaba.triver.map.wrap.model.Route;
import com.alibaba.triver.map.wrap.model.TileOverlay;

import java.util.List;
import java.util.Map;

public class UniversalParamParser {
    static String getBridgeId(Map<String, String> params) {
        return params.get("bridgeId");
    }

    /**
     * Both values start at 0. If either one is missing or cannot be parsed, the exception is
     * logged and that value stays 0; a null string throws too. A latitude parsed before a failing
     * longitude keeps its parsed value, so "30.5" with "x" gives (30.5, 0).
     */
    public static LatLng parseLatLng(Map<String, String> params) {
        String latStr = params.get("latitude");
        String lngStr = params.get("longitude");

        double latitude = 0;
        double longitude = 0;
        try {
            latitude = Double.parseDouble(latStr);
            longitude = Double.parseDouble(lngStr);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Copies only the longitude and latitude fields of the given data into a new Point.
     */
    static Point toPoint(MapData position) {
        Point point = new Point();
        point.setLongitude(position.longitude);
        point.setLatitude(position.latitude);
        return point;
    }

    public static float parseScale(Map<String, String> params) {
        return parseZoomLevel(params.get("scale"));
    }

    /**
     * Falls back to 16 when the text is null or not a number, e.g. "abc" gives 16 and "12.5" gives
     * 12.5.
     */
    public static float parseZoomLevel(String zoomLevel) {
        float zoom = 16f;
        try {
            zoom = Float.parseFloat(zoomLevel);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return zoom;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so a value such as "1" or
     * "yes" counts as disabled, the same as an absent key.
     */
    public static boolean isZoomButtonEnabled(Map<String, String> param) {
        String enableValue = param.get("zoom_button_enable");
        try {
            if (enableValue == null) {
                return false;
            }
            return Boolean.parseBoolean(enableValue);
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * fastjson parses the text as a JSON array and binds each element to a Marker.
     */
    public static List<Marker> parseMarkers(String markerArr) {
        return JSONArray.parseArray(markerArr, Marker.class);
    }

    static List<Polygon> parsePolygons(String markerArr) {
        return JSONArray.parseArray(markerArr, Polygon.class);
    }

    public static List<Polyline> parsePolylines(String polylineArr) {
        return JSONArray.parseArray(polylineArr, Polyline.class);
    }

    public static TileOverlay parseTileOverlay(String tileOverlayStr) {
        return JSON.parseObject(tileOverlayStr, TileOverlay.class);
    }

    public static List<Circle> parseCircles(String circleArr) {
        return JSONArray.parseArray(circleArr, Circle.class);
    }

    public static List<Control> parseControls(String controlArr) {
        return JSONArray.parseArray(controlArr, Control.class);
    }

    public static MarkerTranslation parseMarkerTranslation(String markerTranslationStr) {
        return JSON.parseObject(markerTranslationStr, MarkerTranslation.class);
    }

    /**
     * Binds an already parsed JSONObject to a Route, so no text parsing happens here.
     */
    public static Route parseRoute(JSONObject input) {
        return input.toJavaObject(Route.class);
    }
}
