/*
 * Fills a four-sided shape pointing down: the full top edge of the view narrows to a short flat
 * bottom edge centred at mid-width, whose length is 1.5 dp converted to pixels. The outline is
 * rebuilt on every draw from the current size, and setPaintColor changes the fill and requests a
 * redraw.
 */
package com.taobao.cainiao.logistic.ui.view.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.cainiao.service.manager.CNServiceManager;
import com.milavan.wireless.utils.DensityUtil;
public class ArrowView extends View {

    /**
     * Bottom edge width in pixels, computed once per instance from the application context's
     * density rather than the view's own context.
     */
    private final int OFFSET_LENGTH = DensityUtil.dip2px(CNServiceManager.getInstance().getApplicationContext(), 1.5f);

    private Paint mPaint;
    private Path mPath;


    public ArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPaint = new Paint();
        mPaint.setColor(this.getResources().getColor(android.R.color.white));
        mPaint.setAntiAlias(true);

        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reset so each draw holds a single outline; with width 100 and offset 4 the bottom edge
        // runs from x 48 to x 52.
        mPath.reset();
        //左上角为起点
        mPath.moveTo(0, 0);
        //右上角
        mPath.lineTo(getWidth(), 0);
        //底部顶点
        mPath.lineTo(((float)getWidth() + (float)OFFSET_LENGTH) / 2, getHeight());
        //左下角
        mPath.lineTo(((float)getWidth() - (float)OFFSET_LENGTH) / 2, getHeight());
        //回到起点
        mPath.lineTo(0, 0);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    public void setPaintColor(@ColorInt int color){
        mPaint.setColor(color);
        this.invalidate();
    }
}
