/*
 * Builds MapPolyline settings for route line segments and a MarkerOptions for the trace point.
 * Each line builder checks its inputs and returns null when they fall short. Otherwise it fills a
 * fresh object with a type, width 5, a colour or two-colour list, a zIndex and the point list.
 * Colours come from the public static resource IDs below, resolved through the given Context at
 * call time.
 */
package com.taobao.milavan.logistic.ui.view.amap.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.entity.MapTraceTemplateEntity;
import com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline;
import com.milavan.wireless.utils.DensityUtil;
import java.util.ArrayList;
import java.util.List;

public class PolylineStyleFactory {
    private static final int DEFAULT_LINE_WIDTH = 5;
    public static transient volatile IpChange $ipChange;
    /**
     * These fields are public and not final, so reassigning one changes the colour used by every
     * later call to the builders that read it.
     */
    public static int accrossColor = R.color.logistic_new_map_line_accross;
    public static int accrossEndColor = R.color.logistic_new_map_line_accross_end;
    public static int accrossStartColor = R.color.logistic_new_map_line_accross_start;
    public static int unaccrossEndColor = R.color.logistic_new_map_line_unaccross_end;
    public static int unaccrossStartColor = R.color.logistic_new_map_line_unaccross_start;

    /**
     * A dotted single-colour line of TYPE_ACROSS. One point is enough to pass the check, and the
     * caller's list is stored by reference.
     */
    public static MapPolyline createAcrossLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("5e8b50be", new Object[]{points, context});
        } else if (points == null || points.size() == 0) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.type = MapPolyline.TYPE_ACROSS;
            polyline.setLineWidth(5);
            polyline.color = context.getResources().getColor(accrossColor);
            polyline.dottedLine = true;
            polyline.zIndex = 1.0f;
            polyline.points = points;
            return polyline;
        }
    }

    /**
     * A line of TYPE_NORMAL with the same accrossColor as createAcrossLine. It leaves dottedLine
     * at whatever MapPolyline defaults to.
     */
    public static MapPolyline createUnacrossLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("86d190ff", new Object[]{points, context});
        } else if (points == null || points.size() == 0) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.type = MapPolyline.TYPE_NORMAL;
            polyline.setLineWidth(5);
            polyline.points = points;
            polyline.zIndex = 1.0f;
            polyline.color = context.getResources().getColor(accrossColor);
            return polyline;
        }
    }

    /**
     * Needs at least two points. The two-entry colours list runs from unaccrossStartColor to
     * unaccrossEndColor, and zIndex 2 is higher than that of the zIndex 1 lines.
     */
    public static MapPolyline createUnacrossGradientLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("af17d140", new Object[]{points, context});
        } else if (points == null || points.size() < 2) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.type = MapPolyline.TYPE_NORMAL;
            polyline.setLineWidth(5);
            List<Integer> colors = new ArrayList<>();
            colors.add(Integer.valueOf(context.getResources().getColor(unaccrossStartColor)));
            colors.add(Integer.valueOf(context.getResources().getColor(unaccrossEndColor)));
            polyline.colors = colors;
            polyline.zIndex = 2.0f;
            polyline.points = points;
            return polyline;
        }
    }

    /**
     * Also needs two points, but sets a single dotted colour, unaccrossEndColor, instead of a
     * colours list.
     */
    public static MapPolyline createAcrossGradientLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("d75e1181", new Object[]{points, context});
        } else if (points == null || points.size() < 2) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.type = MapPolyline.TYPE_NORMAL;
            polyline.setLineWidth(5);
            polyline.color = context.getResources().getColor(unaccrossEndColor);
            polyline.zIndex = 2.0f;
            polyline.points = points;
            polyline.dottedLine = true;
            return polyline;
        }
    }

    /**
     * Returns null for a null Context, whereas the builders above would throw on
     * context.getResources(). Colours run from accrossStartColor to accrossEndColor at zIndex 1.
     */
    public static MapPolyline createGradientLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("ffa451c2", new Object[]{points, context});
        } else if (context == null || points == null || points.size() == 0) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.type = MapPolyline.TYPE_NORMAL;
            polyline.setLineWidth(5);
            polyline.points = points;
            polyline.zIndex = 1.0f;
            List<Integer> colors = new ArrayList<>();
            colors.add(Integer.valueOf(context.getResources().getColor(accrossStartColor)));
            colors.add(Integer.valueOf(context.getResources().getColor(accrossEndColor)));
            polyline.colors = colors;
            return polyline;
        }
    }

    /**
     * TYPE_ANIMATION with animationDuration 2000 and zIndex 3, the highest of the lines here. Its
     * colours go from unaccrossStartColor to accrossColor.
     */
    public static MapPolyline createAnimatedLine(List<LatLng> points, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPolyline) ipChange.ipc$dispatch("27ea9203", new Object[]{points, context});
        } else if (context == null || points == null || points.size() == 0) {
            return null;
        } else {
            MapPolyline polyline = new MapPolyline();
            polyline.setLineWidth(5);
            polyline.points = points;
            List<Integer> colors = new ArrayList<>();
            colors.add(Integer.valueOf(context.getResources().getColor(unaccrossStartColor)));
            colors.add(Integer.valueOf(context.getResources().getColor(accrossColor)));
            polyline.colors = colors;
            polyline.type = MapPolyline.TYPE_ANIMATION;
            polyline.animationDuration = 2000;
            polyline.zIndex = 3.0f;
            return polyline;
        }
    }

    /**
     * Requires a non-null traceBitmap and a template with its pointComponent. The bitmap's pixels
     * are never drawn; only its width and height shape the anchor.
     */
    public static MarkerOptions createTraceMarker(Context context, Bitmap traceBitmap, MapTraceTemplateEntity template, int zIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MarkerOptions) ipChange.ipc$dispatch("d6a4a271", new Object[]{context, traceBitmap, template, new Integer(zIndex)});
        }
        int width = DensityUtil.dip2px(context, 40.0f);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // The view is an empty RelativeLayout whose height is the zIndex argument. That argument
        // plays no part in the marker's own zIndex, which is fixed at 10000.
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(width, zIndex));
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(relativeLayout);
        MarkerOptions markerOptions = new MarkerOptions();
        // The anchor is u = 0.6 − (bitmapWidth/2)/width and v = 0.4 + (bitmapHeight/2)/width. For
        // example, a width of 120 px and a 60×60 bitmap give u = 0.35 and v = 0.65. The position
        // comes from the template's trace latitude and longitude.
        markerOptions.anchor((((float) (-traceBitmap.getWidth())) / 2.0f) / ((float) width) + 0.6f, (((float) traceBitmap.getHeight()) * 0.5f) / ((float) width) + 0.4f).icon(icon).zIndex(10000.0f).position(new LatLng(template.pointComponent.traceLat, template.pointComponent.traceLng));
        return markerOptions;
    }
}
