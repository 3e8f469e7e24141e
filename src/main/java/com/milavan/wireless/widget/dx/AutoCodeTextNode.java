/*
 * Draws text in an AutoCodeView and sizes the node's width to fit that text. The text and its size
 * arrive through f and i, each matched against its own property ID constant. The a override copies
 * both values from another node of the same class. f(Context, View) pushes them into the view.
 * onMeasure fixes the width to the text's measured width and passes the height spec through
 * unchanged.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.theme.widget.AutoCodeView;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

public class AutoCodeTextNode extends DXWidgetNode {

    public static final long TEXT_SIZE_PROP_ID = 6751005219504497256L;
    public static final long TEXT_PROP_ID = 38178040921L;
    public static final long CLASS_ID = -82450933990429347L;
    private String text;
    private int textSize;
    private AutoCodeTextNode builtNode;

    @Override
    public DXWidgetNode build(Object o) {
        // The new node is returned and also kept in builtNode. Builder.build, by contrast, returns
        // a fresh node without storing it.
        builtNode = new AutoCodeTextNode();
        return builtNode;
    }

    @Override
    public void a(DXWidgetNode node, boolean z) {
        // A source of any other class, or null, returns before super.a runs, so no base state is
        // copied either.
        if (node == null || !(node instanceof AutoCodeTextNode)) {
            return;
        }
        super.a(node, z);
        AutoCodeTextNode src = (AutoCodeTextNode) node;
        this.text = src.text;
        this.textSize = src.textSize;
    }

    @Override
    public View cP(Context context) {
        return new AutoCodeView(context);
    }

    @Override
    public void f(Context context, View view) {
        if (view == null) return;
        AutoCodeView autoCodeView = (AutoCodeView) view;
        // While text is null, setText is skipped and the view keeps whatever it showed before.
        if (text != null) {
            autoCodeView.setText(text, textSize);
        }
    }

    @Override
    public void a(Context context, View view, long l) {
        super.a(context, view, l);
    }

    @Override
    public void onMeasure(int i, int i1) {
        // width is exactly the measured width of the text
        setMeasuredDimension(View.MeasureSpec.makeMeasureSpec((int) measureTextWidth(), View.MeasureSpec.EXACTLY), i1);
    }

    private float measureTextWidth() {
        // A zero size or missing text gives a width of 0.
        if (textSize == 0 || text == null) {
            return 0;
        }
        Paint p = new Paint();
        p.setTextSize(textSize);
        // The typeface is loaded from the application's assets on every measurement, so the width
        // reflects that font's glyph widths.
        Typeface typeFace = Typeface.createFromAsset(ServiceLocator.instance.getEnv2().getApplication().getAssets(), "AlibabaSans102-Bd.ttf");
        p.setTypeface(typeFace);
        return p.measureText(text);
    }

    @Override
    public void f(long l, String propValue) {
        if (l == TEXT_PROP_ID) {
            text = propValue;
        } else {
            // Any property ID other than the text ID is handled by the base class.
            super.f(l, propValue);
        }
    }

    @Override
    public void i(long l, int propValue) {
        if (l == TEXT_SIZE_PROP_ID) {
            textSize = propValue;
        } else {
            super.i(l, propValue);
        }
    }

    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new AutoCodeTextNode();
        }
    }
}
