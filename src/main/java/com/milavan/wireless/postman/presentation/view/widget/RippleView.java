/*
 * Custom view that draws a stroked circle with a filled disc inside it and animates both as a
 * repeating ripple. Stroke width, colours and fill alpha are read from XML attributes once, at
 * construction, and copied into two Paints. onMeasure fixes the view size and the circle's centre
 * and radius. onDraw rebuilds the disc bounds from the current size and padding on every frame.
 * startRipple drives the scale and both alphas from one ValueAnimator, which onDetachedFromWindow
 * cancels.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.animation.ValueAnimator;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ResourceIds;

public class RippleView extends View {
    /**
     * Upper bound for Paint alpha; the stroke starts fully opaque and fades down from this value.
     */
    private final int maxAlpha = 255;

    private Paint strokePaint;
    private int strokeAlpha = maxAlpha;

    /**
     * 圆形 paint
     */
    private Paint fillPaint;
    /**
     * Current fill alpha, changed by the animator and by setFillAlpha; defaultFillAlpha keeps the
     * configured value it fades from.
     */
    private int fillAlpha;

    private float centerX;
    private float centerY;
    private float radius;

    private float mStrokeWidth;
    private int mWidth, mHeight;

    private int strokeColor;
    private int fillColor;
    private int defaultFillAlpha;
    private RectF fillRect;
    private ValueAnimator rippleAnimator;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initPaints copies the colours and stroke width into the paints, so the attributes have to be
     * read first; swapping the two calls would leave the paints with zero values.
     */
    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
        initPaints();
    }

    private void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        // With no attributes (code-only construction) nothing is read, so stroke width, both
        // colours and fill alpha stay 0; colour 0 is fully transparent.
        if (attrs != null) {
            TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs, ResourceIds.styleable.RippleView, defStyleAttr, 0);
            mStrokeWidth = typedArray.getDimension(
                ResourceIds.styleable.RippleView_stroke_width, 1);
            strokeColor = typedArray.getColor(
                ResourceIds.styleable.RippleView_stroke_color, 0);
            fillColor = typedArray.getColor(
                ResourceIds.styleable.RippleView_fill_color, 0);
            // Both fields get the same value, 50 when the attribute is absent; afterwards only
            // fillAlpha changes.
            defaultFillAlpha = fillAlpha = typedArray.getInt(
                ResourceIds.styleable.RippleView_fill_alpha, 50);
            typedArray.recycle();
        }
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(mStrokeWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Width takes the offered size under EXACTLY and AT_MOST, and is 0 when UNSPECIFIED.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0;
        }

        // Height is kept only under EXACTLY; AT_MOST and UNSPECIFIED both give 0.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            mHeight = 0;
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);

        // Integer division: a 101-pixel width gives centerX 50, and with a 2-pixel stroke the
        // radius is 48. The radius depends on the width only, not the height.
        centerX = mWidth / 2;
        centerY = mHeight / 2;
        radius = mWidth / 2 - mStrokeWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The disc rectangle is rebuilt from getWidth/getHeight and the padding on every draw, so
        // padding changes take effect without re-measuring.
        updateFillRect();

        strokePaint.setAlpha(strokeAlpha);
        canvas.drawCircle(centerX, centerY, radius, strokePaint);

        fillPaint.setAlpha(fillAlpha);
        // A 360-degree arc with useCenter set to true fills a full disc inside fillRect.
        canvas.drawArc(fillRect, 0, 360, true, fillPaint);
    }

    private void updateFillRect() {
        fillRect = computeFillRect(mStrokeWidth);
    }

    /**
     * Insets the bounds by padding plus distanceToBorder, then centres a square whose side is the
     * smaller inner dimension. Example: a 100x60 view with no padding and a border of 2 gives a
     * 96x56 inner area, diameter 56 and centre (48, 28). Adding distanceToBorder to every edge
     * then returns (22, 2, 78, 58).
     */
    private RectF computeFillRect(float distanceToBorder) {
        RectF rectF = new RectF();
        rectF.left = getPaddingLeft() + distanceToBorder;
        rectF.top = getPaddingTop() + distanceToBorder;
        rectF.right = getWidth() - getPaddingRight() - distanceToBorder;
        rectF.bottom = getHeight() - getPaddingBottom() - distanceToBorder;

        float width = rectF.right - rectF.left;
        float height = rectF.bottom - rectF.top;

        float diameter = Math.min(width, height);

        float x = getPaddingLeft() + width / 2.0f;
        float y = getPaddingTop() + height / 2.0f;

        float radius = diameter / 2.0f;

        float left = x - radius;
        float top = y - radius;
        float right = x + radius;
        float bottom = y + radius;

        RectF result = new RectF(left + distanceToBorder,
            top + distanceToBorder, right + distanceToBorder,
            bottom + distanceToBorder);
        return result;
    }

    public int getStrokeAlpha() {
        return strokeAlpha;
    }

    /**
     * Redraws at once, but while a ripple runs the animator overwrites this value on its next
     * frame.
     */
    public void setStrokeAlpha(int strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
        invalidate();
    }

    public int getFillAlpha() {
        return fillAlpha;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
        invalidate();
    }


    /**
     * Spreads the ring out from the centre and fades it over the given duration, again and again,
     * until the view leaves the window.
     */
    public void startRipple(long duration) {
        // Cancelling first means only one animator drives the view when startRipple is called
        // again.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(duration);
        // With INFINITE repeats, the ripple stops only through cancel, here on a restart or on
        // detach.
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame maps the fraction f in 0..1 to scale f and to both alphas scaled by 1
                // - f. At f = 0.4 the stroke alpha is (int)(255 * 0.6) = 153, and with the default
                // fill alpha of 50 the fill alpha is 30.
                float fraction = (Float) animation.getAnimatedValue();
                setScaleX(fraction);
                setScaleY(fraction);
                strokeAlpha = (int) (maxAlpha * (1 - fraction));
                fillAlpha = (int) (defaultFillAlpha * (1 - fraction));
                invalidate();
            }
        });
        // Made visible here so a hidden view shows as the ripple starts; nothing in this class
        // hides it again.
        setVisibility(VISIBLE);
        rippleAnimator.start();
    }

    /**
     * False before the first startRipple and again after the animator is cancelled.
     */
    public boolean isRippling() {
        return rippleAnimator != null && rippleAnimator.isRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless animator once the view is detached, so its update listener no longer
        // changes this view.
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
    }
}
