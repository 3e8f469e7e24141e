// Stand-in for DinamicX (template renderer): the measured text node under its short name; aUG sets up
// its paint before measuring.
package com.taobao.android.dinamicx.widget;

import android.view.View;

public class g extends DXTextViewWidgetNode {
    @Override
    public DXWidgetNode build(Object object) {
        return new g();
    }

    public void aUG() {
        textPaint.setColor(textColor);
        if (textSize > 0) {
            textPaint.setTextSize(textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        aUG();
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY
                && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = text == null ? 0 : (int) Math.ceil(textPaint.measureText(text, 0, text.length()));
        android.graphics.Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent);
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }
}
