/*
 * Fluent builder that turns a fill color, a stroke width and color, and corner radii into Drawable
 * backgrounds for card pieces named by position. An instance comes from create() and is configured
 * through the setters. createBackground then chooses, by card type, which corners are rounded and
 * which sides carry a stroke. Fully stroked or unstroked pieces use createGradientDrawable; pieces
 * stroked on only some sides use a two-layer LayerDrawable, where a fill layer is inset over a
 * stroke-colored layer.
 */
package com.milavan.wireless.packagelist.view;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.annotation.ColorInt;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

public class ViewBackgroundUtils {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "ViewBackgroundUtils";

    private ViewBackgroundUtils() {
    }

    public static ViewBackgroundUtils create() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("3a194aab", new Object[0]);
        }

        return new ViewBackgroundUtils();
    }

    /**
     * Defaults are a white fill, stroke width 0, a white stroke and square corners.
     */
    private int fillColor = Color.WHITE;

    public ViewBackgroundUtils setFillColor(int fillColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("177400d5", new Object[]{this, new Integer(fillColor)});
        }

        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("ba5ab464", new Object[]{this})).intValue();
        }

        return fillColor;
    }

    private int strokeWidth = 0;

    public ViewBackgroundUtils setStrokeWidth(int strokeWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("95d504b4", new Object[]{this, new Integer(strokeWidth)});
        }

        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d6b57e35", new Object[]{this})).intValue();
        }

        return strokeWidth;
    }

    private int strokeColor = Color.WHITE;

    public ViewBackgroundUtils setStrokeColor(String strokeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("81727d8c", new Object[]{this, strokeColor});
        }

        // An unparseable string falls back to white, not to the stroke color already set.
        this.strokeColor = parseColorOrDefault(strokeColor, Color.WHITE);
        return this;
    }

    public ViewBackgroundUtils setStrokeColor(int strokeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("14360893", new Object[]{this, new Integer(strokeColor)});
        }

        this.strokeColor = strokeColor;
        return this;
    }

    private float radius = 0;

    public ViewBackgroundUtils setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("11632b93", new Object[]{this, new Float(radius)});
        }

        // This also overwrites innerRadius, so setInnerRadius must be called after setRadius for a
        // distinct inner radius to survive.
        this.radius = radius;
        this.innerRadius = radius;
        return this;
    }

    private float innerRadius = 0;

    public ViewBackgroundUtils setInnerRadius(float innerRadius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ViewBackgroundUtils) ipChange.ipc$dispatch("8fc42f72", new Object[]{this, new Float(innerRadius)});
        }

        this.innerRadius = innerRadius;
        return this;
    }

    public Drawable createBackground(String cardType, int outEdge) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("747180d6", new Object[]{this, cardType, new Integer(outEdge)});
        }

        // Returns early because a switch on a null String throws.
        if (cardType == null) {
            return null;
        }
        // outEdge 0 means no border and 1 means a border; any other outEdge, or an unknown card
        // type, falls through to null. Four-value radii run top-left, top-right, bottom-right,
        // bottom-left.
        switch (cardType) {
            case "middle":
                float[] radii = new float[]{0, 0, 0, 0};
                if (outEdge == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii);
                } else if (outEdge == 1) {
                    // Insets run left, top, right, bottom, so a middle piece is stroked only on
                    // its left and right sides; strokeWidth 2 gives {2, 0, 2, 0}.
                    return createLayerDrawable(fillColor, strokeColor, radii, new int[]{strokeWidth, 0, strokeWidth, 0});
                }
                break;
            case "all":
                radii = new float[]{radius, radius, radius, radius};
                if (outEdge == 0) {
                    return createGradientDrawable(this.fillColor, 0, 0, radii);
                } else if (outEdge == 1) {
                    // A full card gets an even border on all sides from GradientDrawable's own
                    // stroke.
                    return createGradientDrawable(this.fillColor, strokeWidth, strokeColor, radii);
                }
                break;
            case "top-middle":
                radii = new float[]{radius, radius, 0, 0};
                float[] innerRadii = new float[]{innerRadius, innerRadius, 0, 0};
                if (outEdge == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii);
                } else if (outEdge == 1) {
                    // Rounds the top corners and strokes the left, top and right sides but not the
                    // bottom. The fill layer uses innerRadius, so its corners can differ from the
                    // outer ones.
                    return createLayerDrawableWithRadii(fillColor, strokeColor, radii, innerRadii, new int[]{strokeWidth, strokeWidth, strokeWidth, 0});
                }
                break;
            case "middle-bottom":
                radii = new float[]{0, 0, radius, radius};
                innerRadii = new float[]{0, 0, innerRadius, innerRadius};
                if (outEdge == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii);
                } else if (outEdge == 1) {
                    // Mirrors the top piece: rounds the bottom corners and strokes the left, right
                    // and bottom sides.
                    return createLayerDrawableWithRadii(fillColor, strokeColor, radii, innerRadii, new int[]{strokeWidth, 0, strokeWidth, strokeWidth});
                }
                break;
        }

        return null;
    }

    public int parseColorOrDefault(String colorStr, int defaultColor) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("49397d36", new Object[]{this, colorStr, new Integer(defaultColor)})).intValue();
        }

        try {
            // Each "0x" becomes "#", so "0xFF3366" parses as "#FF3366". A null string or a bad
            // format throws; the exception is caught, logged, and defaultColor is returned.
            return Color.parseColor(colorStr.replace("0x", "#"));
        }catch (Throwable throwable){
            MilavanLog.w(TAG, "transferColor error:" + colorStr);
        }
        return defaultColor;
    }

    public static Drawable createLayerDrawable(@ColorInt int innerColor, @ColorInt int outColor, float[] radius, int[] edgeHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("cbb67b39", new Object[]{new Integer(innerColor), new Integer(outColor), radius, edgeHeight});
        }

        // Passes the same radii to both layers, so the border band has the same corner curve on
        // each side.
        return ViewBackgroundUtils.createLayerDrawableWithRadii(innerColor, outColor, radius, radius, edgeHeight);
    }

    public static Drawable createLayerDrawableWithRadii(@ColorInt int innerColor, @ColorInt int outColor, float[] innerRadius, float[] outRadius, int[] edgeHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("f9aa6b0e", new Object[]{new Integer(innerColor), new Integer(outColor), innerRadius, outRadius, edgeHeight});
        }

        // Each of the four corner radii is doubled into an x,y pair, as RoundRectShape expects; an
        // array that is null or not exactly four long gives square corners.
        float[] innerRadii = (innerRadius != null && innerRadius.length == 4) ?
                new float[]{innerRadius[0], innerRadius[0], innerRadius[1], innerRadius[1], innerRadius[2], innerRadius[2], innerRadius[3], innerRadius[3]} :
                new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        float[] outerRadii = (outRadius != null && outRadius.length == 4) ?
                new float[]{outRadius[0], outRadius[0], outRadius[1], outRadius[1], outRadius[2], outRadius[2], outRadius[3], outRadius[3]} :
                new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        // The shape built from innerRadius backs the first, stroke-colored layer, and the shape
        // from outRadius backs the second, fill-colored layer.
        RoundRectShape innerShape = new RoundRectShape(outerRadii, null, null);
        RoundRectShape outShape = new RoundRectShape(innerRadii, null, null);

        ShapeDrawable innerShapeDrawable = new ShapeDrawable();
        innerShapeDrawable.setPadding(0,0,0,0);
        innerShapeDrawable.setShape(outShape);
        innerShapeDrawable.getPaint().setStyle(Paint.Style.FILL); //设置填充
        innerShapeDrawable.getPaint().setColor(outColor); //设置颜色

        ShapeDrawable outShapeDrawable = new ShapeDrawable();
        outShapeDrawable.setShape(innerShape);
        outShapeDrawable.getPaint().setStyle(Paint.Style.FILL); //设置填充
        outShapeDrawable.getPaint().setColor(innerColor); //设置颜色

        // Layer 0 fills the whole bounds with outColor. Layer 1 is drawn on top with innerColor,
        // so the band its inset leaves uncovered shows as the border.
        Drawable[] drawables = new Drawable[]{innerShapeDrawable, outShapeDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(drawables);
        // Insets are in pixels, ordered left, top, right, bottom. A missing or wrong-length array
        // lets layer 1 cover everything, so no border shows.
        if (edgeHeight != null && edgeHeight.length == 4) {
            layerDrawable.setLayerInset(1, edgeHeight[0], edgeHeight[1], edgeHeight[2],edgeHeight[3]);
        }else{
            layerDrawable.setLayerInset(1, 0, 0, 0,0);
        }

        return layerDrawable;
    }

    public static Drawable createGradientDrawable(@ColorInt int color, int strokeWidth, @ColorInt int strokeColor, float[] radius) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Drawable) ipChange.ipc$dispatch("55aab9b4", new Object[]{new Integer(color), new Integer(strokeWidth), new Integer(strokeColor), radius});
        }

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(color);
        // With width 0 and color 0, as createBackground passes for outEdge 0, no border is drawn.
        gd.setStroke(strokeWidth, strokeColor);
        // Corners stay square unless exactly four radii are given; each is doubled into the x,y
        // pairs that setCornerRadii expects.
        if (null != radius && radius.length == 4) {
            float[] radii = new float[]{radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3]};
            gd.setCornerRadii(radii);
        }
        return gd;
    } // end of createGradientDrawable
}
