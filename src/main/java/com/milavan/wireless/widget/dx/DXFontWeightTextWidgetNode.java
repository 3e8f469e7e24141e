/*
 * Text widget node that adds one integer attribute, a font weight style, to what its superclass
 * binds, and applies it to the bound TextView. The style arrives through i under FONT_WEIGHT_KEY
 * and is copied from an older node of the same type by a. After each d override has let the
 * superclass bind, applyFontWeight applies the style.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.dinamicx.widget.DXWidgetNode;

/**
 * Text widget with a configurable font weight.
 *
 * <pre>
 *             Notice:
 *             the font weight is only applied from api level 28 on.
 * </pre>
 */

public class DXFontWeightTextWidgetNode extends com.taobao.android.dinamicx.widget.y {

    public static final long FONT_WEIGHT_KEY = -1589356413427545047L;
    public static final int FONT_WEIGHT_STYLE_0 = 0;
    public static final int FONT_WEIGHT_STYLE_1 = 1;
    public static final int FONT_WEIGHT_STYLE_2 = 2;
    public static final int FONT_WEIGHT_STYLE_3 = 3;
    public static final int FONT_WEIGHT_STYLE_4 = 4;
    public static final long BASE_KEY = -4187603654717066205L;

    // -1 means no font weight was set
    private int fontWeight = -1;

    public static class FontWeightNodeBuilder implements com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXFontWeightTextWidgetNode();
        }
    }

    public DXFontWeightTextWidgetNode() {
        super();
    }

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXFontWeightTextWidgetNode();
    }

    @Override
    public void a(DXWidgetNode oldWidgetNode, boolean isCreate) {
        // Only an older node of this same type is copied. For any other type, neither the
        // superclass call nor the copy runs, so fontWeight keeps its value.
        if (oldWidgetNode instanceof DXFontWeightTextWidgetNode) {
            super.a(oldWidgetNode, isCreate);
            this.fontWeight = ((DXFontWeightTextWidgetNode) oldWidgetNode).fontWeight;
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
    public void a(Context context, View view, long index) {
        super.a(context, view, index);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void i(long index, int value) {
        // The weight key is handled here and never reaches the superclass; any other key falls
        // through to it.
        if (index == FONT_WEIGHT_KEY) {
            this.fontWeight = value;
        } else {
            super.i(index, value);
        }
    }

    @Override
    public void d(TextView textView, String data, int id) {
        // The weight is applied after the superclass call, so it builds on whatever typeface the
        // TextView holds at that point.
        super.d(textView, data, id);
        applyFontWeight(textView);
    }

    @Override
    public void d(TextView textView, int id) {
        super.d(textView, id);
        applyFontWeight(textView);
    }

    /**
     * bind font weight to textview
     *
     * @param textView textview
     */
    public void applyFontWeight(TextView textView) {
        // All four conditions must hold: the FontWeightWidgetNode switch, a set style, a non-null
        // view, and API 28 or higher, where Typeface.create with a numeric weight and italic flag
        // exists. The default -1 is skipped, while 0 passes.
        if (FontWeightWidgetNode.isDxFontWeightEnabled()
                && this.fontWeight >= 0
                && textView != null
                && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Typeface old = textView.getTypeface();
            if (old == null) {
                old = Typeface.DEFAULT;
            }
            // Keeps the family and italic flag of the current typeface (DEFAULT when the view has
            // none) and swaps in the weight that getFontWeightForStyle returns for the stored
            // style.
            Typeface font = Typeface.create(old, FontWeightWidgetNode.getFontWeightForStyle(this.fontWeight), old.isItalic());
            textView.setTypeface(font);

        }
    }
}
