/*
 * An image view that fakes rounded corners by painting over each corner of the drawn image. onDraw
 * lets the superclass draw first. It then fills four small shapes, one per corner, each bounded by
 * the two view edges and a quarter circle of radius mCornerSize, using a paint in the corner
 * color; the image shows in full only inside the arcs. Because the masks are opaque paint rather
 * than a clip, the corners look round only when that color matches what lies behind the view. The
 * paint is built once in the constructor, and the two setters change its color or the radius and
 * invalidate so the next draw uses them.
 */
package com.milavan.wireless.replacetake.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 圆角类ImageView
 */
public class FilletImageView extends AppCompatImageView {

    public transient static volatile IpChange $ipChange;
    /**
     * 默认圆角大小
     */
    private int mDefaultCornerSize = 12;

    /**
     * 默认圆角背景色
     */
    private int mDefaultCornerColor = Color.WHITE;

    /**
     * 圆角画笔
     */
    private Paint mCornerPaint;

    /**
     * 是否圆角
     */
    private boolean mIsFillet = true; // 默认圆角

    /**
     * 圆角颜色
     */
    private int mCornerColor = mDefaultCornerColor;

    /**
     * 圆角大小
     */
    private int mCornerSize = mDefaultCornerSize;


    public FilletImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the field initializers, so the paint starts white; mCornerColor holds
        // the same value until setCornerColor is called.
        initPaint();
    }

    public FilletImageView(Context context) {
        this(context, null);
    }

    public FilletImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    /**
     * 初始化画笔
     */
    private void initPaint() {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            mCornerPaint = new Paint();
            mCornerPaint.setAntiAlias(true);
            mCornerPaint.setColor(mDefaultCornerColor);
        } else {
            change.ipc$dispatch("initPaint.()V", new Object[]{this});
        }
    }


    public void setCornerColor(@ColorInt int cornerColor) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            mCornerColor = cornerColor;
            // onDraw draws with the paint, so updating only mCornerColor would leave the old color
            // on screen.
            mCornerPaint.setColor(mCornerColor);
            invalidate();
        } else {
            change.ipc$dispatch("setCornerColor.(I)V", new Object[]{this, new Integer(cornerColor)});
        }
    }


    public void setCornerSize(@IntRange(from = 0) int cornerSize) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            // The value is not clamped; the next draw reads it as a radius in pixels.
            mCornerSize = cornerSize;
            invalidate();
        } else {
            change.ipc$dispatch("setCornerSize.(I)V", new Object[]{this, new Integer(cornerSize)});
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            super.onDraw(canvas);
            // Returning here leaves the plain superclass image with square corners.
            if (!mIsFillet) {
                return;
            }
            drawLeftTop(canvas);
            drawRightTop(canvas);
            drawLeftBottom(canvas);
            drawRightBottom(canvas);
        } else {
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    private void drawRightBottom(Canvas canvas) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            Path path = new Path();
            // Example with width 100, height 80 and radius 12: the path starts at (88,80), runs to
            // the corner (100,80), then up to (100,68). The arc on the rect (76,56,100,80) starts
            // at 0 degrees, which is (100,68), and sweeps 90 degrees clockwise in screen
            // coordinates to (88,80). The closed shape is the corner square minus the quarter
            // circle.
            path.moveTo(getWidth() - mCornerSize, getHeight());                                 // 起点
            path.lineTo(getWidth(), getHeight());                                               // 第一条直线
            path.lineTo(getWidth(), getHeight() - mCornerSize);                                 // 第二条直线
            path.arcTo(new RectF(getWidth() - mCornerSize * 2, getHeight() - mCornerSize * 2,
                    getWidth(), getHeight()), 0, 90);                                           // 画弧

            // Closing adds the last segment back to the start, and the default fill style of a new
            // Paint then fills the enclosed area.
            path.close(); // 形成封闭Path
            canvas.drawPath(path, mCornerPaint);
        } else {
            change.ipc$dispatch("drawRightBottom.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    private void drawLeftBottom(Canvas canvas) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            Path path = new Path();
            // The same shape, mirrored: the arc on (0, h-2r, 2r, h) starts at 90 degrees, at the
            // bottom point (r, h) where the second line ends, and sweeps to (0, h-r), the start
            // point.
            path.moveTo(0, getHeight() - mCornerSize);                                      // 起点
            path.lineTo(0, getHeight());                                                    // 第一条直线
            path.lineTo(mCornerSize, getHeight());                                          // 第二条直线
            path.arcTo(new RectF(0, getHeight() - mCornerSize * 2,
                    0 + mCornerSize * 2, getHeight()), 90, 90);                             // 也是弧线
            path.close(); // 形成封闭Path
            canvas.drawPath(path, mCornerPaint);
        } else {
            change.ipc$dispatch("drawLeftBottom.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    private void drawRightTop(Canvas canvas) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            Path path = new Path();
            // The arc starts at -90 degrees, at the top point (w-r, 0) where the second line ends,
            // so arcTo adds no joining line; it then sweeps clockwise to (w, r).
            path.moveTo(getWidth(), mCornerSize);                     // 起点
            path.lineTo(getWidth(), 0);                               // 第一条直线
            path.lineTo(getWidth() - mCornerSize, 0);                 // 第二条直线
            // 画弧
            path.arcTo(new RectF(getWidth() - mCornerSize * 2, 0, getWidth(),
                    0 + mCornerSize * 2), -90, 90);

            path.close(); // 形成封闭Path
            canvas.drawPath(path, mCornerPaint);
        } else {
            change.ipc$dispatch("drawRightTop.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    private void drawLeftTop(Canvas canvas) {
        IpChange change = $ipChange;
        if (!(change instanceof IpChange)) {
            Path path = new Path();
            // Here the sweep is -90, counter-clockwise from the top point (r, 0) to the left point
            // (0, r), because the start point lies on that side of the arc.
            path.moveTo(0, mCornerSize);                                              // 起点
            path.lineTo(0, 0);                                                        // 第一条直线
            path.lineTo(mCornerSize, 0);                                              // 第二条直线
            // 画弧
            path.arcTo(new RectF(0, 0, mCornerSize * 2, mCornerSize * 2), -90, -90);
            path.close(); // 形成封闭Path
            canvas.drawPath(path, mCornerPaint);
        } else {
            change.ipc$dispatch("drawLeftTop.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        }
    }

    // 供热更新调用父类方法，只转发 onDraw
    public static Object ipc$super(FilletImageView view, String methodKey, Object... args) throws InstantReloadException {
        // Only one method key is handled. Any other hash throws, and a matching key draws with
        // args[0] cast to Canvas.
        if (methodKey.hashCode() != -1117127205) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodKey, Integer.valueOf(methodKey.hashCode()), "com/milavan/wireless/replacetake/widget/FilletImageView"));
        }
        view.super$onDraw((Canvas) args[0]);
        return null;
    }

    /**
     * Gives the static ipc$super a way to reach AppCompatImageView.onDraw, which a static method
     * cannot call through super.
     */
    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
