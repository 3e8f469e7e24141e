/*
 * Draws one vertical line down the horizontal centre of the view, either solid or dashed. The
 * Paint comes from one of two cached instances, each built the first time it is asked for. The
 * constructor reads the XML attributes into the style fields and then selects a paint, so a cached
 * paint keeps the colour, width and dash lengths that were read at that point. onLayout records
 * the view's box, and onDraw places the line using the box's width and height. setLineStyle later
 * switches between the cached paints.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.milavan.wireless.utils.DensityUtil;

import unnamed.AppResources;

public class VerticalLineView extends View {

    /**
     * Any nonzero value selects the dashed paint, both when read from XML and when passed to
     * setLineStyle.
     */
    private int     lineStyle; // 0表示实心 1表示虚线

    private float   lineWidth; // 一般为1

    private float   dashGap;   // 虚线的间隔

    private float   solidHeight; // 实线段长度

    private int lineColor;

    private Context mContext;

    /**
     * Paint that onDraw uses, always either solidPaint or dashPaint. It stays null until setPaint
     * runs, and while it is null nothing is drawn.
     */
    private Paint mPaint;

    /**
     * Box from the last onLayout, in parent coordinates. onDraw uses only its width and height,
     * and all four sides are zero before the first layout.
     */
    private Rect  bounds;

    private Paint solidPaint;
    private Paint dashPaint;

    public VerticalLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(attrs);
    }

    /**
     * set xml field value
     * 
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        // Without attributes, the fields keep their zero defaults and no paint is selected, so the
        // view draws nothing until setLineStyle is called.
        if (attrs == null) {
            return;
        }
        TypedArray a = mContext
            .obtainStyledAttributes(attrs, AppResources.styleable.VerticalLineView);
        lineStyle = a.getInt(AppResources.styleable.VerticalLineView_line_style, 0);
        lineWidth = a.getInt(AppResources.styleable.VerticalLineView_line_width, 1);
        dashGap = a.getInt(AppResources.styleable.VerticalLineView_dash_gap, 2);
        // With the defaults, the dash is 3 units and the gap 2 units, both passed through
        // DensityUtil.dip2px when the dash paint is built.
        solidHeight = a.getInt(AppResources.styleable.VerticalLineView_solider_height, 3);
        lineColor = a.getInt(AppResources.styleable.VerticalLineView_line_color,
            getResources().getColor(AppResources.color.deep_line_color));
        // This must run after every field is read, because the paint getters copy the colour,
        // width and dash lengths into the cached Paint when it is first built.
        setPaint(lineStyle!=0?1:0);
        a.recycle();
    }

    /**
     * 动态切换view的 线的样式
     * 
     * @param style
     */
    public void setLineStyle(int style) {
        if (style == 0) {
            setPaint(0);
        } else {
            setPaint(1);
        }
    }

    /**
     * 0 selects the solid paint and any other value selects the dashed one. Switching back reuses
     * the cached paint and does not rebuild it.
     */
    public void setPaint(int style) {
        mPaint = (style == 0) ? getSolidPaint() : getDashPaint();
    }

    @SuppressLint({ "InlinedApi", "NewApi" })
    private void initView(AttributeSet attrs) {
        // setLayerType and LAYER_TYPE_SOFTWARE exist from API level 11, which is why the version
        // check and the lint suppression are here. The view then renders into a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        readAttributes(attrs);
        bounds = new Rect();

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 在水平中心画一条竖线
        if (mPaint == null) {
            return;
        }
        // Centre in the view's own coordinates. For a layout from left 100 to right 120, x is 10.
        // The line runs from y 0 to the height, so top 50 and bottom 250 give 0 to 200.
        float line1 = (bounds.right - bounds.left) / 2f;

        canvas.drawLine(line1, 0F, line1, bounds.bottom + 0F - bounds.top, mPaint);

    }

    private Paint getSolidPaint() {
        // Built once; later calls return the same instance with the colour and width it got then.
        if (solidPaint == null) {
            solidPaint = new Paint();
            solidPaint.setColor(lineColor);
            solidPaint.setStyle(Paint.Style.FILL);
            solidPaint.setStrokeWidth(DensityUtil.dip2px(mContext, lineWidth));
            solidPaint.setAntiAlias(true);
        }
        return solidPaint;
    }


    private Paint getDashPaint() {
        if (dashPaint == null ) {
            dashPaint = new Paint();
            dashPaint.setColor(lineColor);
            dashPaint.setStyle(Paint.Style.FILL);
            dashPaint.setStrokeWidth(DensityUtil.dip2px(mContext, lineWidth));
            dashPaint.setAntiAlias(true);
            // The intervals are the on length then the off length, with phase 0. With the defaults
            // 3 and 2, the pattern starts with a dash and repeats every 5 units.
            dashPaint.setPathEffect(new DashPathEffect(new float[] {
                    DensityUtil.dip2px(mContext, solidHeight),
                    DensityUtil.dip2px(mContext, dashGap) }, 0f));
        }
        return dashPaint;
    }
}
