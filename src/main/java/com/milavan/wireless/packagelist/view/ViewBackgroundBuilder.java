/*
 * Builds rounded-rectangle backgrounds for list item views, where a run of items can share one
 * bordered card whose top, middle and bottom pieces each round only their own corners. Callers set
 * colours, stroke width and radii through the chained setters on one instance, then call
 * buildDrawable or one of its aliases. It may replace both colours for dark mode before handing
 * off to buildCornerDrawable. Border-less pieces and the "all" piece are one GradientDrawable;
 * bordered top, middle and bottom pieces stack two solid shapes, stroke colour underneath and fill
 * colour inset above, so the border shows only on chosen sides.
 */
package com.milavan.wireless.packagelist.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.dpl.utils.ThemeUtils;

/**
 * 样式相关辅助类
 */
public class ViewBackgroundBuilder {
    transient static public volatile /* synthetic */ IpChange $ipChange;
    private final static String TAG = "ViewBackgroundUtils";
    private int fillColor = Color.WHITE; //填充颜色
    private int strokeWidth = 0; //线宽
    private int strokeColor = Color.WHITE; //线颜色
    private float radius = 0; //圆角
    //第二层(填充层)的圆角
    private float secondaryRadius = 0;

    public static ViewBackgroundBuilder create() {
        return new ViewBackgroundBuilder();
    }

    private ViewBackgroundBuilder() {

    }

    public ViewBackgroundBuilder setFillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public int getFillColor() {
        return fillColor;
    }

    public  ViewBackgroundBuilder setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    /**
     * A null or unparseable string leaves the stroke colour white rather than keeping the previous
     * value.
     */
    public  ViewBackgroundBuilder setStrokeColorFromString(String strokeColor) {
        this.strokeColor = parseColorOrDefault(strokeColor, Color.WHITE);
        return this;
    }

    public  ViewBackgroundBuilder setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    /**
     * Also resets secondaryRadius, so call setSecondaryRadius after this to give the inner layer a
     * different radius; the reverse order loses it.
     */
    public  ViewBackgroundBuilder setRadius(float radius) {
        this.radius = radius;
        this.secondaryRadius = radius;
        return this;
    }

    public  ViewBackgroundBuilder setSecondaryRadius(float secondaryRadius) {
        this.secondaryRadius = secondaryRadius;
        return this;
    }

    /**
     * The stroke colour from its text form, under the names the item views use.
     */
    public ViewBackgroundBuilder setStrokeColor(String strokeColor) {
        return setStrokeColorFromString(strokeColor);
    }

    public ViewBackgroundBuilder strokeColor(String strokeColor) {
        return setStrokeColorFromString(strokeColor);
    }

    public ViewBackgroundBuilder withStrokeColor(String strokeColor) {
        return setStrokeColorFromString(strokeColor);
    }

    public Drawable build(Context context, String drawableType, int background) {
        return buildDrawable(context, drawableType, background);
    }

    public Drawable buildBackground(Context context, String drawableType, int background) {
        return buildDrawable(context, drawableType, background);
    }

    public Drawable createDrawable(Context context, String drawableType, int background) {
        return buildDrawable(context, drawableType, background);
    }

    public Drawable buildDrawable(Context context, String drawableType, int background) {
        // Overwrites this builder's fields, so colours set earlier are lost and later builds on
        // the same instance keep them. Both become the same resource colour, so a bordered piece's
        // border is not distinguishable from its fill.
        if(ThemeUtils.INSTANCE.isDarkMode(context)) {
            this.fillColor = context.getResources().getColor(R.color.cn_background_color_white);
            this.strokeColor = context.getResources().getColor(R.color.cn_background_color_white);
        }
        return buildCornerDrawable(drawableType, background);
    }

    /**
     * 生成圆角Drawable
     */
    public Drawable buildCornerDrawable(String drawableType, int background) {
        // A switch on a null String throws NullPointerException, so null is answered first.
        if (drawableType == null) {
            return null;
        }

        switch (drawableType) {
            //中间视图的Drawable
            case "middle":
                // Corner order is top-left, top-right, bottom-right, bottom-left; the helpers
                // expand each value into an x/y pair.
                float[] radii = {0, 0, 0, 0};
                if (background == 0) { //无边框
                    return createGradientDrawable(fillColor, 0, 0, radii);
                } else if (background == 1) { //有边框
                    // Insets {strokeWidth, 0, strokeWidth, 0} expose the stroke layer only at left
                    // and right, e.g. width 2 gives 2px side lines and none at top or bottom, so
                    // stacked middle pieces join without a seam.
                    return createLayerDrawable(fillColor, strokeColor, radii, new int[]{strokeWidth, 0, strokeWidth, 0});
                } else { //边框类型非法
                    return null;
                }
            case "all":
                float[] radii1 = {radius, radius, radius, radius};
                if (background == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii1);
                } else if (background == 1) {
                    // GradientDrawable draws the stroke itself, on all four sides.
                    return createGradientDrawable(fillColor, strokeWidth, strokeColor, radii1);
                } else {
                    return null;
                }
            case "top-middle":
                float[] radii2 = new float[]{radius, radius, 0, 0};
                // The inner fill layer uses secondaryRadius; by default it equals radius, e.g. 8
                // for both.
                float[] radii3 = new float[]{secondaryRadius, secondaryRadius, 0, 0};
                if (background == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii2);
                } else if (background == 1) {
                    // Inset left, top and right but not bottom: border on three sides, with the
                    // fill reaching the bottom edge to meet the next piece.
                    return createLayerDrawableWithRadii(fillColor, strokeColor, radii2, radii3, new int[]{strokeWidth, strokeWidth, strokeWidth, 0});
                } else {
                    return null;
                }
            case "middle-bottom":
                float[] radii4 = new float[]{0, 0, radius, radius};
                float[] radii5 = new float[]{0, 0, secondaryRadius, secondaryRadius};
                if (background == 0) {
                    return createGradientDrawable(fillColor, 0, 0, radii4);
                } else if (background == 1) {
                    // Mirror of the top piece: no top inset, so the fill meets the piece above.
                    return createLayerDrawableWithRadii(fillColor, strokeColor, radii4, radii5, new int[]{strokeWidth, 0, strokeWidth, strokeWidth});
                } else {
                    return null;
                }
            default:
                return null;
        }
    }

    /**
     * 处理16进制的字符串, 0x前缀转为#后解析, 失败时返回默认值
     */
    public int parseColorOrDefault(String color, int defaultValue) {
        // A null color makes replace throw NullPointerException, which is caught below, so null
        // also yields defaultValue.
        int result = defaultValue;
        try {
            // E.g. "0xFF3366" becomes "#FF3366"; replace rewrites every occurrence, and text
            // without "0x" is passed through unchanged.
            result = Color.parseColor(color.replace("0x", "#"));
        } catch (Throwable throwable) {
            MilavanLog.w(TAG, "transferColor error:" + color);
        }
        return result;
    }

    /**
     * layer drawable, 两层使用相同圆角
     *
     * @param fillColor
     * @param strokeColor
     * @param radiusList
     * @param padding
     */
    public static Drawable createLayerDrawable(int fillColor, int strokeColor,
                                               float[] radiusList, int[] padding) {
        // The same array serves both layers, so the inner fill's corners match the outer ones.
        return createLayerDrawableWithRadii(fillColor, strokeColor, radiusList, radiusList, padding);
    }

    /**
     * layer drawable: 底层为线颜色, 上层为填充颜色并按padding内缩
     *
     * @param fillColor
     * @param strokeColor
     * @param radiusList1
     * @param radiusList2
     * @param padding
     */
    public static Drawable createLayerDrawableWithRadii(int fillColor, int strokeColor,
                                                        float[] radiusList1,
                                                        float[] radiusList2, int[] padding) {
        // All zeros gives square corners when the list is null or not exactly four long.
        float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (radiusList1 != null && radiusList1.length == 4) {
            // Each corner radius is used for both x and y, e.g. {8, 8, 0, 0} becomes {8, 8, 8, 8,
            // 0, 0, 0, 0}.
            radii = new float[]{radiusList1[0], radiusList1[0], radiusList1[1], radiusList1[1],
                    radiusList1[2], radiusList1[2], radiusList1[3], radiusList1[3]};
        }
        float[] radii2;
        if (radiusList2 != null && radiusList2.length == 4) {
            radii2 = new float[]{radiusList2[0], radiusList2[0], radiusList2[1], radiusList2[1],
                    radiusList2[2], radiusList2[2], radiusList2[3], radiusList2[3]};
        } else {
            radii2 = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
        // Null inset rectangle and inner radii make each shape a solid rounded rectangle with no
        // hole.
        RoundRectShape shape = new RoundRectShape(radii, null, null);
        RoundRectShape shape2 = new RoundRectShape(radii2, null, null);

        ShapeDrawable shapeDrawableFill = new ShapeDrawable();
        shapeDrawableFill.setPadding(0, 0, 0, 0);
        shapeDrawableFill.setShape(shape);
        shapeDrawableFill.getPaint().setStyle(Paint.Style.FILL);
        // Despite its name this bottom layer is painted in the stroke colour; the parts of it left
        // uncovered by layer 1 form the border.
        shapeDrawableFill.getPaint().setColor(strokeColor);

        ShapeDrawable shapeDrawableStroke = new ShapeDrawable();
        shapeDrawableStroke.setShape(shape2);
        shapeDrawableStroke.getPaint().setStyle(Paint.Style.FILL);
        // This top layer carries the fill colour.
        shapeDrawableStroke.getPaint().setColor(fillColor);
        Drawable[] drawables = new Drawable[2];

        drawables[0] = shapeDrawableFill;
        drawables[1] = shapeDrawableStroke;
        // Layer 0 is drawn first and layer 1 over it.
        LayerDrawable defaultDrawable = new LayerDrawable(drawables);
        if (padding != null && padding.length == 4) {
            // Insets are left, top, right, bottom in pixels and apply to layer 1 only.
            defaultDrawable.setLayerInset(1, padding[0], padding[1], padding[2], padding[3]);
        } else {
            // Padding that is null or not four long means no inset, so the fill layer covers the
            // stroke layer's full bounds.
            defaultDrawable.setLayerInset(1, 0, 0, 0, 0);
        }
        return defaultDrawable;
    }

    /**
     * gradient drawable
     *
     * @param fillColor
     * @param strokeWidth
     * @param strokeColor
     * @param radiusList
     */
    public static Drawable createGradientDrawable(int fillColor, int strokeWidth,
                                                  int strokeColor, float[] radiusList) {

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        // Width 0, as passed for border-less pieces, draws no outline.
        drawable.setStroke(strokeWidth, strokeColor);
        // Without exactly four radii the corners stay square.
        if (radiusList != null && radiusList.length == 4) {
                drawable.setCornerRadii(new float[]{radiusList[0], radiusList[0], radiusList[1], radiusList[1],
                        radiusList[2], radiusList[2], radiusList[3], radiusList[3]});
        }
        return drawable;
    }
}
