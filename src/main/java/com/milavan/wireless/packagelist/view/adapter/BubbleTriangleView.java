/*
 * Draws a bitmap arrow, tinted with the bubble background colour, along the top edge of the view,
 * centred horizontally on an x coordinate the caller supplies.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.R;

public class BubbleTriangleView extends View {

    private final Paint paint = new Paint();
    private Bitmap arrowBitmap;
    private float trianglePoint = 0f;

    public BubbleTriangleView(Context context) {
        super(context);
        initPaint();
    }

    public BubbleTriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public BubbleTriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * SRC_IN replaces the colour of every non-transparent pixel, so only the arrow's shape is
     * kept; the bitmap is decoded once per view.
     */
    private void initPaint() {
        int arrowColor = getResources().getColor(R.color.my_station_bubble_background_color);
        ColorFilter colorFilter = new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.SRC_IN);
        paint.setColorFilter(colorFilter);
        arrowBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.package_group_action_view_bottom_arrow);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting half the width centres the arrow on the point: a 20 px wide bitmap at x 100
        // is drawn from 90.
        canvas.drawBitmap(arrowBitmap, trianglePoint - arrowBitmap.getWidth() / 2f, 0, paint);
    }

    /**
     * 传入箭头指向的横轴坐标
     */
    public void setTrianglePoint(float x){
        // postInvalidate allows the call from any thread; the point is in this view's own pixels.
        trianglePoint = x;
        postInvalidate();
    }
}
