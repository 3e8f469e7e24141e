/*
 * Holds one map line's drawing settings as public mutable fields. Alongside them sit static
 * defaults, key strings named after each field, and the recognised type values.
 */
package com.milavan.wireless.components.hybrid.rn.manager.amap.model;

import java.util.List;

public class AmapLine {

    public String coordinateString;
    public String color;
    public List<String> strokeColors;
    public int lineWidth;
    public boolean lineDash;
    public float zIndex;
    public int totalDuration;
    public String type;
    public String autoCarDirection;
    public String trace;

    /**
     * These are fallback values. They are public and not final, so any code can reassign them for
     * every later use.
     */
    public static int LINE_WIDTH_DEFAULT = 6;
    public static String COLOR_DEFAULT = "#ff00ff";
    public static float ZINDEX_DEFAULT = 0;
    public static int DURATION_DEFAULT = 6;

    /**
     * Each key string equals its field's name. For example, a JS map entry lineWidth: 4
     * corresponds to the lineWidth field.
     */
    public static String COORDINATE_STRING = "coordinateString";
    public static String COLOR = "color";
    public static String STROKE_COLORS = "strokeColors";
    public static String LINE_WIDTH = "lineWidth";
    public static String LINE_DASH = "lineDash";
    public static String ZINDEX = "zIndex";
    public static String TOTAL_DURATION = "totalDuration";
    public static String TYPE = "type";
    public static String AUTOCAR_DIRECTION = "autoCarDirection";
    public static String TRACE = "trace";

    /**
     * These are the values the type field is expected to hold. The string "trace" serves as both a
     * type value and the TRACE key.
     */
    public static String LINE_TYPE_STRAIGHT ="straight";
    public static String LINE_TYPE_ARC ="arc";
    public static String LINE_TYPE_NAVIGATION ="navigation";
    public static String LINE_TYPE_TRACE ="trace";

    public AmapLine(){

    }

}
