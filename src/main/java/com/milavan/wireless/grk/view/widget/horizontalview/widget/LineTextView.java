/*
 * TextView that draws a horizontal line across its middle after the normal text, giving a
 * strike-through look. The line is on by default. Its colour is captured from the text colour when
 * the view is constructed and can be replaced with setLineColor.
 */
package com.milavan.wireless.grk.view.widget.horizontalview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView带删除线
 */
public class LineTextView extends AppCompatTextView {

    /**
     * Taken from the text colour at construction. A later text colour change does not update it
     * unless setLineColor is called.
     */
    private int mLinePaintColor;

    private Paint mLinePaint;
    private boolean mLineExist = true;

    public LineTextView(Context context) {
        super(context);
        initLinePaint();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLinePaint();
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLinePaint();
    }

    public void setLineColor(int color) {
        mLinePaintColor = color;
    }

    public void setLineExist(boolean isExist) {
        mLineExist = isExist;
    }

    public boolean getLineExist() {
        return mLineExist;
    }

    /**
     * Each constructor calls this after super, so getCurrentTextColor already reflects attributes
     * from XML.
     */
    private void initLinePaint() {
        mLinePaint = new Paint();
        setLineColor(getCurrentTextColor());
        mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(1.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line state is read only when drawing, so a call to setLineExist shows on the next
        // redraw.
        if (mLineExist) {
            drawLine(canvas);
        }
    }

    /**
     * The line spans the full measured width, not just the text. Example: a 120 by 41 view gets a
     * line from (0,20) to (120,20), since integer division rounds 41 / 2 down.
     */
    private void drawLine(Canvas canvas) {
        final int myWidth = getMeasuredWidth();
        final int myHeight = getMeasuredHeight();
        mLinePaint.setColor(mLinePaintColor);
        canvas.drawLine(0, myHeight / 2, myWidth, myHeight / 2, mLinePaint);
    }

}
