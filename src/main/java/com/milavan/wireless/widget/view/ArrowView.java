/*
 * Draws a filled triangle that points down: its top edge spans the full view width and its tip
 * sits at the bottom center. The fill color starts from a color resource, and setPaintColor
 * replaces it and triggers a redraw.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.ggcompat.R;

/**
 * 三角形
 */

public class ArrowView extends View {
    private Paint mPaint;
    private Path mPath;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setColor(getResources().getColor(R.color.one_key_open_box_poi_background));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is reused on every draw, so it is cleared first; without this, each frame would
        // add another triangle to the old outline.
        mPath.reset();
        mPath.moveTo(0, 0);
        mPath.lineTo(getWidth(), 0);
        // This is the tip. With width 40 and height 20 it lands at (20, 20), and integer division
        // rounds odd widths down.
        mPath.lineTo(getWidth() / 2, getHeight());
        mPath.lineTo(0, 0);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    public void setPaintColor(@ColorInt int color){
        mPaint.setColor(color);
        // Forces a redraw so the new color shows at once.
        invalidate();
    }
}
