/*
 * Static helpers that turn a direction-query response into lists of map route points, choose
 * marker sizes, colors and line widths, and draw bitmaps with chosen corners rounded. Route data
 * flows from extractDirectionEntities through the validity check into convertPolyLines, which
 * calls convertPolyLine per entry; that in turn uses parseLatLng and parseLatLngList to build each
 * ordered point list. roundBitmap allocates the output bitmap and hands the canvas to
 * drawRoundedCorners. Every method first checks the shared static $ipChange hook, and
 * getZoomDependentWidth also reads the zoom level held by the MapDataStore singleton.
 */
package com.milavan.wireless.packagemap;

import android.animation.ArgbEvaluator;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.packagemap.entity.Cluster;
import com.milavan.wireless.packagemap.entity.ClusterType;
import com.milavan.wireless.packagemap.mtop.MapGaodeEntity;
import com.taobao.milavan.logistic.response.MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse;
import com.taobao.cainiao.logistic.response.model.PolyLineInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no per-instance state, so every member is used statically; the annotation ties the class
 * to the try/catch monitoring module named here.
 */
@TryCatchMonitor(moduleName = "QueryPackage")
public class MapDataUtils {
    /**
     * When this holds an IpChange, each method in the class forwards its arguments to ipc$dispatch
     * under a fixed key and returns that result instead of running its own body; while it is null
     * the instanceof checks fail and the local code runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Width returned by getZoomDependentWidth when the initial zoom level is at or below
     * zoomThreshold.
     */
    private static final float zoomedOutWidth = 30;
    private static final float zoomedInWidth = 100;
    /**
     * Each translucent entry below has the same RGB as the solid entry at the same index, with an
     * extra leading alpha byte.
     */
    public static String[] solidColors = {"#12CD81", "#0066FF"};
    public static String[] translucentColors = {"#4D12CD81", "#4D0066FF"};
    /**
     * Not final, but the shown code only reads it, in getZoomDependentWidth.
     */
    private static int zoomThreshold = 50;

    public static int[] wideSizeTable = {100, 100, 70, 200};
    public static int[] narrowSizeTable = {50, 50, 70, 200};

    /**
     * Any level below 4, including negatives, gets the wide table, so level 3 gives {100, 100, 70,
     * 200} and level 4 gives {50, 50, 70, 200}. The shared arrays themselves are returned, so a
     * caller that writes into one changes it for every later caller.
     */
    public static int[] getSizeTable(int level) {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? (int[])ipChange.ipc$dispatch("6e607be6", new Object[]{new Integer(level)}) : level < 4?wideSizeTable:narrowSizeTable;
    }

    /**
     * A missing cluster, region item or type falls back to 100, the same value used for any type
     * other than MARKER_GOOD and MARKER_END. A MARKER_GOOD cluster whose region item is selected
     * gets 300 rather than 200.
     */
    public static int getClusterSize(Cluster cluster) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b9ddbc8b", new Object[]{cluster})).intValue();
        }
        if (cluster == null || cluster.getRegionItem() == null || cluster.getClusterType() == null) {
            return 100;
        }
        ClusterType type = cluster.getClusterType();
        if (type == ClusterType.MARKER_GOOD) {
            return cluster.getRegionItem().selected ? 300 : 200;
        } else if (type == ClusterType.MARKER_END) {
            return 150;
        } else {
            return 100;
        }
    }

    /**
     * Returns null both when the response fails isGaodeWayResponseInvalid and when conversion
     * yields no entities, so callers never receive an empty list from here.
     */
    public static List<MapGaodeEntity> extractDirectionEntities(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("674b6432", new Object[]{response});
        } else if (isGaodeWayResponseInvalid(response)) {
            return null;
        } else {
            List<PolyLineInfo> result = response.getData().result;
            List<MapGaodeEntity> entities = convertPolyLines(result);
            if (entities != null && entities.size() != 0) {
                return entities;
            }
            return null;
        }
    }

    public static boolean isGaodeWayResponseInvalid(MtopTaobaoLogisticsdetailserviceQueryGaoDoDirectionInfoResponse response) {
        IpChange ipChange = $ipChange;
        // A response counts as invalid when it, its data or its result list is null, or the list
        // is empty; the && chain stops early, so getData() is only dereferenced after the null
        // checks pass.
        return (ipChange instanceof IpChange) ? ((Boolean) ipChange.ipc$dispatch("5686024b", new Object[]{response})).booleanValue() : response == null || response.getData() == null || response.getData().result == null || response.getData().result.size() == 0;
    }

    public static List<MapGaodeEntity> convertPolyLines(List<PolyLineInfo> polyLines) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("69d099de", new Object[]{polyLines});
        } else if (polyLines == null || polyLines.size() == 0) {
            return null;
        } else {
            // Null entries are skipped, so the result can be shorter than the input. For a
            // non-null line convertPolyLine always returns an entity, so the field writes below
            // cannot hit null.
            List<MapGaodeEntity> ways = new ArrayList<>();
            for (PolyLineInfo line : polyLines) {
                if (line != null) {
                    MapGaodeEntity entity = convertPolyLine(line);
                    // The raw origin and destination strings are kept on the entity alongside the
                    // parsed point list.
                    entity.destination = line.destination;
                    entity.origin = line.origin;
                    ways.add(entity);
                }
            }
            return ways;
        }
    }

    public static MapGaodeEntity convertPolyLine(PolyLineInfo line) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapGaodeEntity) ipChange.ipc$dispatch("2344aa76", new Object[]{line});
        } else if (line == null) {
            return null;
        } else {
            // Points are appended in route order: origin, then the intermediate polyline points,
            // then the destination. Any piece that fails to parse is silently left out, so a line
            // whose strings all fail still produces an entity with an empty list.
            MapGaodeEntity entity = new MapGaodeEntity();
            entity.polylineList = new ArrayList<>();
            LatLng origin = parseLatLng(line.origin);
            if (origin != null) {
                entity.polylineList.add(origin);
            }
            List<LatLng> midLatLngs = parseLatLngList(line.polylines);
            if (midLatLngs != null && midLatLngs.size() > 0) {
                entity.polylineList.addAll(midLatLngs);
            }
            LatLng destLatLng = parseLatLng(line.destination);
            if (destLatLng != null) {
                entity.polylineList.add(destLatLng);
            }
            return entity;
        }
    }

    // Input is "longitude,latitude".
    private static LatLng parseLatLng(String latlngString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LatLng) ipChange.ipc$dispatch("be044204", new Object[]{latlngString});
        }
        // Null or empty input gives null, not an exception.
        if (TextUtils.isEmpty(latlngString)) {
            return null;
        }
        String[] splitValues = latlngString.split(",");
        // Only exactly two comma-separated parts are accepted, so "1" or "1,2,3" give null;
        // String.split drops trailing empty strings, so "1,2," still yields two parts and is
        // accepted.
        if (splitValues.length != 2) {
            return null;
        }
        try {
            // The two parts are swapped because the LatLng constructor takes latitude first. A
            // non-numeric part throws NumberFormatException, which is reported to the monitoring
            // handler, logged, and turned into null.
            return new LatLng(Double.parseDouble(splitValues[1]), Double.parseDouble(splitValues[0]));
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/packagemap/MapDataUtils", "", "dismantlLatLngString", 0);
            Log.i("util", "parse latlng string error");
            return null;
        }
    }

    private static List<LatLng> parseLatLngList(String latlngsString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("11fb746e", new Object[]{latlngsString});
        } else if (TextUtils.isEmpty(latlngsString)) {
            return null;
        } else {
            // Points are separated by semicolons. Because split drops trailing empties, a string
            // made only of semicolons such as ";;" gives a zero-length array and returns null
            // here.
            String[] splitKeys = latlngsString.split(";");
            if (splitKeys.length <= 0) {
                return null;
            }
            // Each piece goes through parseLatLng, and pieces that fail are dropped; if none
            // parse, an empty list is returned rather than null.
            List<LatLng> LatlngList = new ArrayList<>();
            for (String s : splitKeys) {
                LatLng latLng = parseLatLng(s);
                if (latLng != null) {
                    LatlngList.add(latLng);
                }
            }
            return LatlngList;
        }
    }

    public static List<Integer> createGradientColors(int numColors, String srcColorString, String dstColorString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("1dc09f40", new Object[]{new Integer(numColors), srcColorString, dstColorString});
        }
        List<Integer> colors = new ArrayList<>();
        // A count of zero or a missing color string returns an empty list; a negative count also
        // ends with an empty list because the loop never runs.
        if (numColors == 0 || TextUtils.isEmpty(srcColorString) || TextUtils.isEmpty(dstColorString)) {
            return colors;
        }
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // is not caught here.
        int srcColor = Color.parseColor(srcColorString);
        int dstcColor = Color.parseColor(dstColorString);
        ArgbEvaluator evaluator = new ArgbEvaluator();
        // The fraction is i / numColors, so it never reaches 1 and the destination color itself is
        // never produced. For 4 colors the fractions are 0, 0.25, 0.5 and 0.75, and the first
        // entry equals the source color.
        for (int i = 0; i < numColors; i++) {
            colors.add((Integer) evaluator.evaluate(((float) i) / ((float) numColors), Integer.valueOf(srcColor), Integer.valueOf(dstcColor)));
        }
        return colors;
    }

    public static float getZoomDependentWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("8c3cfe3e", new Object[0])).floatValue();
        } else if (MapDataStore.getInstance().getInitialZoomLevel() > zoomThreshold) {
            return zoomedInWidth;
        } else {
            return zoomedOutWidth;
        }
    }

    /**
     * Selects which corners drawRoundedCorners rounds: a side pair, a diagonal pair, a single
     * corner, or every corner except one.
     */
    public enum CornerType {
        ALL,
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        DIAGONAL_FROM_LEFT_TOP,
        DIAGONAL_FROM_RIGHT_TOP,
        SINGLE_TOP_LEFT,
        SINGLE_TOP_RIGHT,
        SINGLE_BOTTOM_LEFT,
        SINGLE_BOTTOM_RIGHT,
        EXCLUDE_TOP_LEFT,
        EXCLUDE_TOP_RIGHT,
        EXCLUDE_BOTTOM_LEFT,
        EXCLUDE_BOTTOM_RIGHT;

        public static transient volatile IpChange $ipChange;

        /**
         * Has no cases to match, so every call throws InstantReloadException naming the requested
         * string, its hash code and this enum.
         */
        public static Object ipc$super(CornerType cornerType, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    str, Integer.valueOf(str.hashCode()), "com/milavan/wireless/packagemap/MapDataUtils$CornerType"));
        }
    }

    /**
     * pixels is the corner radius. The source is painted through a clamped BitmapShader onto a new
     * ARGB_8888 bitmap of the same size, so any area the corner shapes leave uncovered stays
     * transparent.
     */
    public static Bitmap roundBitmap(Bitmap bitmap, int pixels, CornerType cornerType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("533d57eb", new Object[]{bitmap, new Integer(pixels), cornerType});
        } else if (bitmap == null) {
            return null;
        } else {
            Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Bitmap output;
            try {
                output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError outOfMemoryError) {
                TryCatchExceptionHandler.process(outOfMemoryError, "com/milavan/wireless/packagemap/MapDataUtils", "", "roundBitmap", 0);
                return bitmap;
            }
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            drawRoundedCorners(paint, new Canvas(output), bitmap.getWidth(), bitmap.getHeight(), pixels, cornerType);
            return output;
        }
    }

    /**
     * Each case draws rounded rectangles over the corners that should curve, then plain rectangles
     * that cover every corner meant to stay square while leaving the chosen corners showing only
     * the curve. The shader paint fills each shape from the source at the same coordinates, so
     * overlapping shapes repeat the same pixels.
     */
    private static void drawRoundedCorners(Paint paint, Canvas canvas, int width, int height, int pixels, CornerType cornerType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("324bd0af", new Object[]{paint, canvas, new Integer(width), new Integer(height), new Integer(pixels), cornerType});
            return;
        }
        float rx;
        int diameter;
        switch (cornerType) {
            case ALL:
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) width, (float) height), (float) pixels, (float) pixels, paint);
                return;
            case LEFT:
                rx = (float) pixels;
                // A 2·pixels wide rounded strip rounds both left corners, and the rectangle
                // starting at x = pixels covers the strip's right-hand curves. With width 100 and
                // pixels 10, the strip spans x 0 to 20 and the rectangle x 10 to 100.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (pixels * 2), (float) height), rx, rx, paint);
                canvas.drawRect(new RectF(rx, 0.0f, (float) (width), (float) (height)), paint);
                return;
            case RIGHT:
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF((float) (width - pixels * 2), 0.0f, (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width - pixels), (float) (height)), paint);
                return;
            case TOP:
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (width), (float) (pixels * 2)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, rx, (float) (width), (float) (height)), paint);
                return;
            case BOTTOM:
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF(0.0f, (float) (height - pixels * 2), (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width), (float) (height - pixels)), paint);
                return;
            case DIAGONAL_FROM_LEFT_TOP:
                rx = (float) pixels;
                // Rounded squares sit at the top-left and bottom-right; the two rectangles leave
                // exactly those corner squares uncovered, so the top-right and bottom-left corners
                // stay square.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (pixels * 2), (float) (pixels * 2)), rx, rx, paint);
                canvas.drawRoundRect(new RectF((float) (width - pixels * 2), (float) (height - pixels * 2), (float) width, (float) height), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, rx, (float) (width - pixels), (float) height), paint);
                canvas.drawRect(new RectF((float) (0 + pixels), 0.0f, (float) width, (float) (height - pixels)), paint);
                return;
            case DIAGONAL_FROM_RIGHT_TOP:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF((float) (width - diameter), 0.0f, (float) width, (float) diameter), rx, rx, paint);
                canvas.drawRoundRect(new RectF(0.0f, (float) (height - diameter), (float) diameter, (float) height), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width - pixels), (float) (height - pixels)), paint);
                canvas.drawRect(new RectF(rx, rx, (float) width, (float) height), paint);
                return;
            case SINGLE_TOP_LEFT:
                rx = (float) pixels;
                // Only the top-left pixels-by-pixels square is left outside both rectangles, so it
                // alone shows the curve.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (pixels * 2), (float) (pixels * 2)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, rx, rx, (float) (height)), paint);
                canvas.drawRect(new RectF(rx, 0.0f, (float) (width), (float) (height)), paint);
                return;
            case SINGLE_TOP_RIGHT:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF((float) (width - diameter), 0.0f, (float) (width), (float) (diameter)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width - pixels), (float) (height)), paint);
                canvas.drawRect(new RectF((float) (width - pixels), rx, (float) (width), (float) (height)), paint);
                return;
            case SINGLE_BOTTOM_LEFT:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF(0.0f, (float) (height - diameter), (float) diameter, (float) height), rx, rx, paint);
                // The first rectangle stops pixels above the bottom, so the bottom-left corner
                // square is covered only by the rounded shape.
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) diameter, (float) (height - pixels)), paint);
                canvas.drawRect(new RectF(rx, 0.0f, (float) (width), (float) (height)), paint);
                return;
            case SINGLE_BOTTOM_RIGHT:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF((float) (width - diameter), (float) (height - diameter), (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width - pixels), (float) (height)), paint);
                canvas.drawRect(new RectF((float) (width - pixels), 0.0f, (float) (width), (float) (height - pixels)), paint);
                return;
            case EXCLUDE_TOP_LEFT:
                diameter = pixels * 2;
                rx = (float) pixels;
                // Rounded strips along the bottom and right edges curve three corners, and the
                // rectangle anchored at the origin squares off only the top-left.
                canvas.drawRoundRect(new RectF(0.0f, (float) (height - diameter), (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRoundRect(new RectF((float) (width - diameter), 0.0f, (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, 0.0f, (float) (width - pixels), (float) (height - pixels)), paint);
                return;
            case EXCLUDE_TOP_RIGHT:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) diameter, (float) (height)), rx, rx, paint);
                canvas.drawRoundRect(new RectF(0.0f, (float) (height - diameter), (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(rx, 0.0f, (float) (width), (float) (height - pixels)), paint);
                return;
            case EXCLUDE_BOTTOM_LEFT:
                diameter = pixels * 2;
                rx = (float) pixels;
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (width), (float) (diameter)), rx, rx, paint);
                canvas.drawRoundRect(new RectF((float) (width - diameter), 0.0f, (float) (width), (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(0.0f, (float) (0 + pixels), (float) (width - pixels), (float) (height)), paint);
                return;
            case EXCLUDE_BOTTOM_RIGHT:
                diameter = pixels * 2;
                rx = (float) pixels;
                // Rounded strips along the top and left edges curve three corners, and the
                // rectangle from (pixels, pixels) to the far corner squares off only the
                // bottom-right.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) (width), (float) diameter), rx, rx, paint);
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) diameter, (float) (height)), rx, rx, paint);
                canvas.drawRect(new RectF(rx, rx, (float) (width), (float) (height)), paint);
                return;
            // Unreachable for a non-null value because every constant has a case; a null
            // cornerType throws NullPointerException at the switch instead.
            default:
                return;
        }
    }
}
