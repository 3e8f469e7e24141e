/*
 * Extends g so that a node also carries a font style code and a numeric font weight, set through
 * i(long, int) and copied between nodes by a(DXWidgetNode, boolean). After super.aUG() runs, aUG
 * replaces the typeface on textPaint with one of the resolved weight, keeping the italic flag.
 * resolveFontWeight picks the weight: an adapted numeric weight when one is given and the adapter
 * is enabled, otherwise a weight looked up from the style code. Two config switches, each read
 * once into a static field, can turn off the typeface change or only the adapter.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.dpl.font.FontWeightAdapter;
import com.taobao.milavan.logistic.util.FontStyleEnum;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;
import com.taobao.android.dinamicx.widget.g;

public class FontWeightWidgetNode extends g {
    /**
     * Style codes that resolveFontWeight maps through literals: 0 light, 1 normal, 2 medium, 3
     * semi-bold, 4 bold.
     */
    public static final int STYLE_BOLD = 4;
    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_MEDIUM = 2;
    public static final int STYLE_NORMAL = 1;
    public static final int STYLE_SEMI_BOLD = 3;
    public static final long fontStylePropertyId = 8573693284679585048L;
    public static final long fontWeightPropertyId = -1589356413427545047L;
    /**
     * Cached config text; null means not read yet, and the feature counts as enabled only when it
     * is exactly "false".
     */
    public static String disableFontWeightFlag = null;
    private static String disableAdapterFontWeightFlag = null;
    public static final int WEIGHT_LIGHT = 400;
    public static final int WEIGHT_MEDIUM = 500;
    public static final int WEIGHT_SEMI_BOLD = 600;
    /**
     * -1 means unset for both fields.
     */
    private int fontStyle = -1;
    private int fontWeight = -1;
    public static final long textStyleTypeId = -100603064349696843L;

    public static class FontWeightNodeBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object obj) {
            return new FontWeightWidgetNode();
        }
    }

    @Override
    public DXWidgetNode build(Object obj) {
        return new FontWeightWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dXWidgetNode, boolean z) {
        if (dXWidgetNode != null && (dXWidgetNode instanceof FontWeightWidgetNode)) {
            super.a(dXWidgetNode, z);
            FontWeightWidgetNode fontWeightWidgetNode = (FontWeightWidgetNode) dXWidgetNode;
            this.fontStyle = fontWeightWidgetNode.fontStyle;
            this.fontWeight = fontWeightWidgetNode.fontWeight;
        }
    }

    @Override
    public View cP(Context context) {
        return super.cP(context);
    }

    @Override
    public void f(Context context, View view) {
        super.f(context, view);
    }

    @Override
    public void a(Context context, View view, long j) {
        super.a(context, view, j);
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
    }

    @Override
    public void aUG() {
        super.aUG();
        // With both fields at their -1 defaults, or with only fontStyle 0 set, the paint keeps the
        // typeface the superclass chose.
        if (isDxFontWeightEnabled() && this.textPaint != null && (this.fontWeight >= 0 || this.fontStyle > 0)) {
            // Typeface.create with an explicit weight needs API 28
            if (Build.VERSION.SDK_INT < 28) {
                return;
            }
            Typeface typeface = this.textPaint.getTypeface();
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
            }
            // A null typeface falls back to Typeface.DEFAULT first. E.g. fontStyle 4 with
            // fontWeight -1 applies FontStyleEnum.BOLD's weight.
            this.textPaint.setTypeface(Typeface.create(typeface, resolveFontWeight(this.fontStyle, this.fontWeight), typeface.isItalic()));
        }
    }

    @Override
    public void i(long j, int i) {
        // Only the two font properties are kept here; every other integer property goes to the
        // superclass.
        if (j == fontStylePropertyId) {
            this.fontStyle = i;
        } else if (j == fontWeightPropertyId) {
            this.fontWeight = i;
        } else {
            super.i(j, i);
        }
    }

    /**
     * Passes weight 0, so the adapter branch never applies and only the style code decides.
     */
    public static int getFontWeightForStyle(int i) {
        return resolveFontWeight(i, 0);
    }

    /**
     * A positive weight is used only while the adapter is enabled; otherwise it is ignored and the
     * style decides. E.g. weight 500 with style -1 and the adapter disabled yields
     * FontStyleEnum.NORMAL's weight, as any code outside 0 to 4 does.
     */
    public static int resolveFontWeight(int i, int i2) {
        if (i2 > 0 && isAdapterFontWeightEnabled()) {
            return (Integer) FontWeightAdapter.instance.adaptWeight(i2);
        }
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return i != 4 ? FontStyleEnum.NORMAL.getWeight() : FontStyleEnum.BOLD.getWeight();
                    }
                    return FontStyleEnum.SEMI_BOLD.getWeight();
                }
                return FontStyleEnum.MEDIUM.getWeight();
            }
            return FontStyleEnum.NORMAL.getWeight();
        }
        return FontStyleEnum.LIGHT.getWeight();
    }

    /**
     * Reads the disableDxFontWeight switch from the common namespace only while
     * disableFontWeightFlag is null; any stored value other than "false" turns the typeface change
     * in aUG off.
     */
    public static boolean isDxFontWeightEnabled() {
        if (disableFontWeightFlag == null) {
            disableFontWeightFlag = ServiceLocator.INSTANCE.getConfig3().getString("common", "disableDxFontWeight", "false");
        }
        return TextUtils.equals(disableFontWeightFlag, "false");
    }

    /**
     * Follows the same pattern for the app_ui_adapt switch; its private cache is filled on the
     * first call and then kept, so only that first read counts.
     */
    public static boolean isAdapterFontWeightEnabled() {
        if (disableAdapterFontWeightFlag == null) {
            disableAdapterFontWeightFlag = ServiceLocator.INSTANCE.getConfig3().getString("app_ui_adapt", "disableAdapterFontWeight", "false");
        }
        return TextUtils.equals(disableAdapterFontWeightFlag, "false");
    }
}
