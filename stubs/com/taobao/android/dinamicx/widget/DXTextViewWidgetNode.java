// Stand-in for DinamicX (template renderer): a text node; keeps its text, colour, size, line limit and
// line break mode and shows them in a TextView (the short-named steps a, e and f set the text, the
// ellipsis and the lines on the view, for nodes that change how).
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class DXTextViewWidgetNode extends DXWidgetNode {
    protected CharSequence text;
    protected int textColor = 0xFF333333;
    protected float textSize;
    protected int maxLines = Integer.MAX_VALUE;
    protected int lineBreakMode;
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
            a(textView, text);
            textView.setTextColor(textColor);
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
            f(textView, lineBreakMode);
            e(textView, lineBreakMode);
        }
    }

    /** The line break mode: 1 ellipsis at the start, 2 in the middle, 3 at the end, else none. */
    public void sZ(int lineBreakMode) {
        this.lineBreakMode = lineBreakMode;
    }

    public void a(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    public void e(TextView textView, int lineBreakMode) {
        switch (lineBreakMode) {
            case 1:
                textView.setEllipsize(TextUtils.TruncateAt.START);
                break;
            case 2:
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            case 3:
                textView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            default:
                textView.setEllipsize(null);
                break;
        }
    }

    public void f(TextView textView, int lineBreakMode) {
        textView.setMaxLines(maxLines);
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
            lineBreakMode = other.lineBreakMode;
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
