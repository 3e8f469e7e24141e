/*
 * Draws a full-view translucent overlay with a transparent circular hole, plus an explanation
 * image placed just below that hole. The background rectangle is drawn first, and then a circle
 * drawn with a DST_OUT paint clears it. The image goes after both so that it stays opaque. The
 * setters only store the new value and call invalidate(), so every change takes effect on the next
 * onDraw pass.
 */
package com.milavan.wireless.homepage.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.R;

public class LayerView extends View {
    private Paint mCirclePaint;
    private Paint mBgPaint;

    // 绘制镂空圆心 X 坐标
    private float mCircleX = 590;
    // 绘制镂空圆心 Y 坐标
    private float mCircleY = 280;
    // 绘制镂空圆的半径
    private float circleHoleRadius = 90;
    // 背景色值
    private int mBgColor = Color.parseColor("#b2000000");

    private boolean showLayer = false;

    private Paint explainPaint;

    private boolean showExplain = true;

    public LayerView(Context context) {
        this(context, null);
    }

    public LayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        setWillNotDraw(false);
    }

    private void initPaint() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.WHITE);
        // DST_OUT keeps the destination only where the source is transparent, so the fully opaque
        // white circle erases the background it covers; the color's RGB has no effect.
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        explainPaint = new Paint();
        explainPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBgPaint.setColor(mBgColor);
        // The overlay has to be on the canvas before the circle is drawn, because DST_OUT can only
        // remove pixels that are already there.
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mBgPaint);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        canvas.drawCircle(mCircleX, mCircleY, circleHoleRadius, mCirclePaint);

        // The bitmap is decoded inside onDraw, so it comes from the drawable resource on every
        // draw.
        Bitmap explainBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.layer_explain);
        // Right-edge clamping uses the display width, not the view's measured width.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;

        if (showExplain){
            // The image top is always at the bottom of the hole (mCircleY + radius), and x is
            // clamped to the screen. For example, with a 200px image, mCircleX 590 and a 1080px
            // screen, 590-100=490 and 590+100=690 both fit, so the image is drawn at x=490, y=370.
            if ((mCircleX - ( explainBitmap.getWidth() / 2 )) < 0 ){
                canvas.drawBitmap(explainBitmap,
                        0,
                        mCircleY + circleHoleRadius,
                        explainPaint);
            }else if ( (mCircleX + ( explainBitmap.getWidth() / 2 )) > screenWidth ) {
                canvas.drawBitmap(explainBitmap,
                        screenWidth - explainBitmap.getWidth(),
                        mCircleY + circleHoleRadius,
                        explainPaint);
            }else{
                canvas.drawBitmap(explainBitmap,
                        mCircleX - ( explainBitmap.getWidth() / 2 ),
                        mCircleY + circleHoleRadius,
                        explainPaint);
            }
        }
    }

    /**
     * The image's top edge depends on the radius, so changing it also moves the explanation image.
     */
    public void setCircleHoleRadius(@FloatRange(from = 0) float radius) {
        circleHoleRadius = radius;
        invalidate();
    }

    /**
     * 设置遮罩中透明的圆坐标
     *
     * @param x Circle圆心x
     * @param y Circle圆心y
     */
    public void setCircleHoleCoordinate(float x, float y) {
        mCircleX = x;
        mCircleY = y;
        invalidate();
    }

    /**
     * 设置背景色值
     *
     * @param color color
     */
    public void setBgColor(@ColorInt int color) {
        mBgColor = color;
        invalidate();
    }

    /**
     * 是否显示遮罩层
     */
    public void setShowLayer(boolean showLayer) {
        this.showLayer = showLayer;
        invalidate();
    }

    /**
     * 是否显示文字说明
     */
    public void setShowExplain(boolean showExplain){
        this.showExplain = showExplain;
        invalidate();
    }

}
