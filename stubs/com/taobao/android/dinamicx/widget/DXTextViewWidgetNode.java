// Stand-in for DinamicX (template renderer): a text node; keeps its text, colour, size and line limit
// and shows them in a TextView.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class DXTextViewWidgetNode extends DXWidgetNode {
    protected CharSequence text;
    protected int textColor = 0xFF333333;
    protected float textSize;
    protected int maxLines = Integer.MAX_VALUE;
    protected TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    @Override
    public DXWidgetNode build(Object object) {
        return new DXTextViewWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new TextView(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        super.onRenderView(context, view);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setText(text);
            textView.setTextColor(textColor);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            textView.setMaxLines(maxLines);
        }
    }

    @Override
    protected void onClone(DXWidgetNode widgetNode, boolean deepClone) {
        super.onClone(widgetNode, deepClone);
        if (widgetNode instanceof DXTextViewWidgetNode) {
            DXTextViewWidgetNode other = (DXTextViewWidgetNode) widgetNode;
            text = other.text;
            textColor = other.textColor;
            textSize = other.textSize;
            maxLines = other.maxLines;
        }
    }

    /** The colour for the key in dark mode; the stand-in has no dark mode, so the given colour. */
    public int M(String key, int type, int color) {
        return color;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
