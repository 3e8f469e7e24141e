/*
 * Converts arrays and maps sent from JavaScript over the React Native bridge into native map model
 * objects: polylines, fit-to-rect requests and markers. Each parser walks its array in order and
 * skips entries that lack the keys it requires. Optional keys fall back to fixed defaults. Sizes
 * given in dp are turned into pixels through DensityUtil with the application instance. parseRect
 * reuses parseCoordinate to turn its coordinate string into LatLng points, and the methods share
 * no state.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.utils;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AMapRect;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AmapLine;
import com.milavan.wireless.components.hybrid.rn.manager.amap.model.AmapMarker;
import com.milavan.wireless.utils.DensityUtil;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

public class ParseJSData2NativeData{

    public static  List<AmapLine> parsePolyLines(ReadableArray lineArray){
        List<AmapLine> amapLines = new ArrayList<>();
        // A null or empty array yields an empty list, never null.
        if (lineArray!=null&&lineArray.size()>0){
            for (int i=0;i<lineArray.size();i++){
                ReadableMap map = lineArray.getMap(i);
                //通过key判断读取的值
                if(map.hasKey(AmapLine.TYPE) && map.hasKey(AmapLine.COORDINATE_STRING)) {
                    AmapLine line = new AmapLine();
                    line.type = map.getString(AmapLine.TYPE);
                    line.lineWidth = map.hasKey(AmapLine.LINE_WIDTH) ? map.getInt(AmapLine.LINE_WIDTH) : AmapLine.LINE_WIDTH_DEFAULT;
                    // The width is read, or defaulted, in dp before this conversion, so
                    // LINE_WIDTH_DEFAULT is also a dp value.
                    line.lineWidth = DensityUtil.dip2px(MilavanApplication.getInstance(),line.lineWidth);
                    line.color = map.hasKey(AmapLine.COLOR) ? map.getString(AmapLine.COLOR) : AmapLine.COLOR_DEFAULT;
                    line.coordinateString = map.getString(AmapLine.COORDINATE_STRING);
                    line.totalDuration = map.hasKey(AmapLine.TOTAL_DURATION) ? map.getInt(AmapLine.TOTAL_DURATION) : AmapLine.DURATION_DEFAULT;
                    line.zIndex = map.hasKey(AmapLine.ZINDEX) ? (float)map.getDouble(AmapLine.ZINDEX) : AmapLine.ZINDEX_DEFAULT;
                    // Only these two reads are guarded. If one throws, for example on a value of
                    // the wrong type, the error is swallowed and the line is still added. Because
                    // lineDash is assigned first, a failure on autoCarDirection leaves lineDash
                    // already set.
                    try{
                        line.lineDash = map.hasKey(AmapLine.LINE_DASH) && map.getBoolean(AmapLine.LINE_DASH);
                        line.autoCarDirection = map.hasKey(AmapLine.AUTOCAR_DIRECTION)? map.getString(AmapLine.AUTOCAR_DIRECTION) : "";
                    }catch(Exception e) {
                    }
                    line.trace = map.hasKey(AmapLine.TRACE)? map.getString(AmapLine.TRACE) : "";

                    // When the key is absent, strokeColors is not touched. When it is present,
                    // every element is read as a string and kept in array order.
                    ReadableArray colors = map.hasKey(AmapLine.STROKE_COLORS) ? map.getArray(AmapLine.STROKE_COLORS) : null;
                    if(colors != null) {
                        line.strokeColors = new ArrayList<String>();
                        for(int j = 0; j < colors.size(); j++) {
                            String color = colors.getString(j);
                            line.strokeColors.add(color);
                        }
                    }
                    amapLines.add(line);
                }
            }
        }
        return amapLines;
    }

    /**
     * Expects entries separated by ';' with each entry written longitude first, as in "lng,lat".
     * LatLng takes latitude first, so index 1 is passed before index 0. For "120.1,30.2;bad" this
     * returns one LatLng(30.2, 120.1). "bad" has no second field, so the lookup throws and that
     * entry is skipped. Fields after the second are ignored.
     */
    public static List<LatLng> parseCoordinate(String coordinateString) {
        List<LatLng> latLngs = new ArrayList<>();
        // Both null and "" return an empty list.
        if(TextUtils.isEmpty(coordinateString)) {
            return latLngs;
        }
        String[] coordinates = coordinateString.split(";");
        if(coordinates.length > 0) {
            for (int i = 0; i < coordinates.length; i++) {
                String coord = coordinates[i];
                String[] latAndLng = coord.split(",");
                try {
                    latLngs.add(new LatLng(Double.parseDouble(latAndLng[1]),Double.parseDouble(latAndLng[0])));
                }catch (Exception e) {
                    continue;
                }
            }
        }
        return latLngs;
    }

    public static List<AMapRect> parseRect(ReadableArray readableArray) {
        List<AMapRect> rects = new ArrayList<>();
        if (readableArray!=null&&readableArray.size()>0) {
            for(int i = 0; i < readableArray.size(); i++) {
                ReadableMap map = readableArray.getMap(i);
                if (map.hasKey(AmapLine.COORDINATE_STRING)) {
                    AMapRect rect = new AMapRect();
                    // Coordinates are stored already parsed, so a string whose entries are all
                    // malformed gives an empty point list.
                    rect.coordinateString = parseCoordinate(map.getString("coordinateString"));
                    // Each padding side defaults to 5 dp when absent. It is then converted to
                    // pixels through a float cast, and the result is stored back as a double.
                    rect.left = map.hasKey("left") ? map.getDouble("left") : 5;
                    rect.left = DensityUtil.dip2px(MilavanApplication.getInstance(),(float)rect.left);
                    rect.top = map.hasKey("top") ? map.getDouble("top") : 5;
                    rect.top = DensityUtil.dip2px(MilavanApplication.getInstance(),(float)rect.top);
                    rect.right = map.hasKey("right") ? map.getDouble("right") : 5;
                    rect.right = DensityUtil.dip2px(MilavanApplication.getInstance(),(float)rect.right);
                    rect.bottom = map.hasKey("bottom") ? map.getDouble("bottom") : 5;
                    rect.bottom = DensityUtil.dip2px(MilavanApplication.getInstance(),(float)rect.bottom);
                    // animated is false unless the key is present and true.
                    rect.animated = map.hasKey("animated") && map.getBoolean("animated");
                    rects.add(rect);
                }
            }
        }
        return rects;
    }

    public static List<AmapMarker> parseMarker(ReadableArray readableArray) {
        List<AmapMarker> markers = new ArrayList<>();
        if (readableArray!=null&&readableArray.size()>0) {
            for(int i = 0; i < readableArray.size(); i++) {
                ReadableMap map = readableArray.getMap(i);
                // A marker needs an image URL, a latitude and a longitude. Entries missing any of
                // the three are skipped.
                if (map.hasKey("imageURLString")&&map.hasKey("latitude")&&map.hasKey("longitude")) {
                    AmapMarker marker = new AmapMarker();
                    marker.imageURLString = map.getString("imageURLString");
                    // Coordinates are first read as numbers. If either read throws, both are
                    // re-read as strings and parsed. If that also fails, the error is swallowed
                    // and the marker is still added with whatever values the fields already hold.
                    try {
                        marker.latitude = map.getDouble("latitude");
                        marker.longitude = map.getDouble("longitude");
                    } catch (Exception e){
                        try{
                            marker.latitude = Double.parseDouble(map.getString("latitude"));
                            marker.longitude = Double.parseDouble(map.getString("longitude"));
                        }catch (Exception exception){
                        }


                    }
                    // Both offsets default to 0.5 when absent.
                    marker.offsetX = map.hasKey("offsetX") ? (float)map.getDouble("offsetX") : 0.5f;
                    marker.offsetY = map.hasKey("offsetY") ? (float)map.getDouble("offsetY") : 0.5f;
                    marker.annotationID = map.hasKey("annotationID") ? map.getString("annotationID") : "";
                    marker.direction = map.hasKey("direction") ? (float)map.getDouble("direction") : 0.f;
                    marker.calloutText = map.hasKey("calloutText") ? map.getString("calloutText") : "";
                    // Without explicit values, the callout text is black ("#000000") on a white
                    // background ("#ffffff").
                    marker.calloutTextColor = map.hasKey("calloutTextColor") ? map.getString("calloutTextColor") : "#000000";
                    marker.calloutColor = map.hasKey("calloutColor") ? map.getString("calloutColor") : "#ffffff";
                    marker.actionCode = map.hasKey("actionCode") ? map.getString("actionCode") : "";
                    marker.calloutTextStyle = map.hasKey("calloutTextStyle") ? map.getString("calloutTextStyle") : "";
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

}
