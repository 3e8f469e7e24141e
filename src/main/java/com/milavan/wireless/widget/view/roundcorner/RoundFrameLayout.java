package com.milavan.wireless.widget.view.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content (and background, when asked) is clipped to rounded corners or a
 * circle, with an optional border.
 */
public class RoundFrameLayout extends FrameLayout {

    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final Path strokePath = new Path();
    private final RectF bounds = new RectF();
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean roundAsCircle;
    private boolean clipBackground;
    private int strokeWidth;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    /** The same radius at every corner. */
    public void setRadius(int radius) {
        setRadius(radius, radius, radius, radius);
    }

    /** The corner radii, clockwise from the top left. */
    public void setRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    /** The top left radius alone; the other corners keep theirs. */
    public void setTopLeftRadius(int radius) {
        radii[0] = radii[1] = radius;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    /** The top right radius alone; the other corners keep theirs. */
    public void setTopRightRadius(int radius) {
        radii[2] = radii[3] = radius;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    public void setRoundAsCircle(boolean roundAsCircle) {
        this.roundAsCircle = roundAsCircle;
        updatePath(getWidth(), getHeight());
        invalidate();
    }

    /** Whether the background is clipped too, not only the children. */
    public void setClipBackground(boolean clipBackground) {
        this.clipBackground = clipBackground;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updatePath(w, h);
    }

    private void updatePath(int w, int h) {
        clipPath.reset();
        bounds.set(0, 0, w, h);
        if (roundAsCircle) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipBackground) {
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
        drawStroke(canvas);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawStroke(Canvas canvas) {
        if (strokeWidth <= 0) {
            return;
        }
        if (roundAsCircle) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - strokeWidth / 2f, strokePaint);
        } else {
            float inset = strokeWidth / 2f;
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            strokePath.reset();
            strokePath.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.drawPath(strokePath, strokePaint);
        }
    }
}
