/*
 * Draws a circular progress dial: a filled disc, an outer ring, optional divider circles, a
 * progress arc starting at 12 o'clock with an optional sweep gradient and an end indicator ring,
 * and optional centred text. Styled attributes are read once into colour and size fields, and
 * initPaints builds the paints from them. setCurrentProgress feeds the inner ArcState, which
 * writes the shared currentProgress and turns it into start, sweep, end and remaining angles.
 * onDraw recomputes the square rects from the current size and padding on every pass, then paints
 * using those angles. In reverse mode progress is shifted below zero, so the arc ends at the top
 * instead of starting there.
 */
package com.milavan.wireless.postman.presentation.view.widget;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AppResources;

public class TimeProgressView extends View implements Animator.AnimatorListener {

    /**
     * Set in onMeasure and used as the centre for the text and the gradient, instead of the live
     * view size.
     */
    private int mHeight;
    private int mWidth;
    private Paint mTextPaint;
    private String textInfo;
    // auxiliary items
    private float max;  // means that max progress(maximum)
    /**
     * Progress after wrapping by max; written only through ArcState.setProgress, and negative in
     * reverse mode.
     */
    private float currentProgress = 0f;
    /**
     * Created by the first setCurrentProgress call during attribute loading, so onDraw can rely on
     * it being present.
     */
    private ArcState arcState;
    // progress bar
    private int progressColor;
    private int progressColorReverse;
    private int linerStartColor;
    private int linerEndColor;
    private int linerStartColorReverse;
    private int linerEndColorReverse;
    private float arcWidth;
    private Paint progressPaint;
    /**
     * These rects are replaced on every onDraw by updateRects, so their empty initial values are
     * never drawn.
     */
    private RectF outerRect = new RectF(0f, 0f, 0f, 0f);
    // divider
    private int dividerColor;
    private float dividerWidth; // in px
    private Paint dividerPaint;
    private RectF progressRect = new RectF(0f, 0f, 0f, 0f);
    private RectF dividerRect = new RectF(0f, 0f, 0f, 0f);
    // fill circle view
    private int fillCircleColor;
    // fill out circle view(the circle outside prgress bar)
    private int fillOutCircleColor;
    // indicators view
    private int indicatorColor;
    private float indicatorStrokeWidth;
    // other
    private Paint fillPaint;
    private Paint fillOutCirclePaint;
    private Paint indicatorPaint;
    private boolean isDrawDivider = true;
    private boolean isDrawProgress = true;
    private boolean isDrawProgressKeepMax = false; // default don't draw max progress
    private boolean isDrawIndicator = true;
    private boolean isDrawProgressShadeEffect = true;
    private boolean isReverseMode = false;
    private boolean isUnusedFlag = false;

    /**
     * Every constructor ends here, so attributes, paints and arcState are set up before the view
     * can draw.
     */
    public TimeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public TimeProgressView(Context context, AttributeSet attrs) {
        // Uses this view's theme style attribute when the caller gives none.
        this(context, attrs, AppResources.Attrs.CNCustomizeTimeProgressStyle);
    }

    public TimeProgressView(Context context) {
        this(context, null);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Attributes are read even when attrs is null, so the default style supplies the values
        // and the paints and arcState are always created.
        {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, AppResources.Styleables.CNTimeProgressView, defStyle, AppResources.Styles.CNDefaultTimeProgressStyle);
            arcWidth = ta.getDimension(AppResources.Styleables.CNTimeProgressView_progress_arc_width, 0f);
            dividerWidth = ta.getDimension(AppResources.Styleables.CNTimeProgressView_divider_width, 0f);
            progressColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color, 0);
            progressColorReverse = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color_reverse, 0);
            linerStartColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color_liner_start, 0);
            linerEndColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color_liner_end, 0);
            linerStartColorReverse = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color_liner_start_reverse, 0);
            linerEndColorReverse = ta.getColor(AppResources.Styleables.CNTimeProgressView_progress_color_liner_end_reverse, 0);
            dividerColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_divider_color, 0);
            fillCircleColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_fill_circle_color, 0);
            fillOutCircleColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_fill_out_circle_color, 0);
            indicatorStrokeWidth = ta.getDimension(AppResources.Styleables.CNTimeProgressView_indicator_stroke_width, 0f);
            indicatorColor = ta.getColor(AppResources.Styleables.CNTimeProgressView_indicator_color, Color.WHITE);
            // auxiliary
            setMax(ta.getInt(AppResources.Styleables.CNTimeProgressView_arc_progress_max, 100));
            setCurrentProgress(ta.getInt(AppResources.Styleables.CNTimeProgressView_arc_progress, 0));
            ta.recycle();
            // Paints copy the fields just read, so any later colour change must call initPaints
            // again, as setCountDownReversalColor does.
            initPaints();
        }
    }

    /**
     * 交换进度条颜色与外圈颜色，并重建画笔。
     */
    public void setCountDownReversalColor() {
        int start = linerStartColor;
        // Both gradient stops take the outer ring colour, so the shaded arc becomes a single
        // colour; the reverse-mode colours are left unchanged.
        linerStartColor = fillOutCircleColor;
        linerEndColor = fillOutCircleColor;
        // The progress and outer ring colours swap here; the ring colour used for the gradient
        // above is read before this swap.
        int color = progressColor;
        progressColor = fillOutCircleColor;
        fillOutCircleColor = color;
        // Rebuilding the paints applies the new colours, but no redraw is requested here.
        initPaints();
    }

    private void initPaints() {
        // Round-capped stroke arcWidth wide, coloured for the current mode; onDraw may put a
        // shader over this colour.
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(isReverseMode ? progressColorReverse : progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(arcWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Divider
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setStyle(Paint.Style.STROKE);
        // Fill style
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillCircleColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        // outercirclePaint
        fillOutCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillOutCirclePaint.setColor(fillOutCircleColor);
        fillOutCirclePaint.setStrokeWidth(arcWidth);
        fillOutCirclePaint.setStyle(Paint.Style.STROKE);

        // The text paint ignores the styled attributes: it is a fixed 40 px, black, and centred
        // horizontally on the draw point.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(10);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(40);
        mTextPaint.setColor(Color.BLACK);
        // indicatorsPaint
        indicatorPaint = new Paint();
        indicatorPaint.setStrokeWidth(indicatorStrokeWidth);
        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rects come from getWidth and getHeight at draw time, so a resize or a padding change is
        // picked up without extra calls.
        updateRects();
        if (isDrawProgressShadeEffect) {
            updateGradient();
        } else {
            // Clearing the shader lets the plain progress colour show when shading is turned off
            // after being on.
            progressPaint.setShader(null);
        }
        // Paint order sets the layering: the filled disc first, then the outer ring, the dividers,
        // the progress arc, the indicator and the text on top.
        canvas.drawArc(outerRect, 0f, 360f, true, fillPaint);
        canvas.drawArc(progressRect, 0f, 360f, false, fillOutCirclePaint);
        if (isDrawDivider) {
            // With a 360° sweep the start angle does not change what appears; each divider is a
            // full circle.
            canvas.drawArc(dividerRect, arcState.endAngle, 360f, false, dividerPaint);
            // 绘制outerRect上分割线。
            canvas.drawArc(outerRect, arcState.endAngle, 360f, false, dividerPaint);
        }
        if (isDrawProgress) {
            if (isDrawProgressKeepMax) {
                // Keep-max draws a full ring whatever the current sweep is.
                canvas.drawArc(progressRect, arcState.startAngle, 360f, false, progressPaint);
            } else {
                canvas.drawArc(progressRect, arcState.startAngle, arcState.sweepAngle, false, progressPaint);
            }
        }
        if (isDrawIndicator) {
            drawIndicator(canvas);
        }
        // 在progress里绘制文字信息。
        if(!TextUtils.isEmpty(textInfo)) {
            // The y value is the text baseline, so the text sits slightly above the true centre.
            canvas.drawText(textInfo, mWidth / 2, mHeight / 2, mTextPaint);
        }
    }

    /**
     * 根据当前扫过的角度更新进度条的扫描渐变，渐变中点限制在2%到98%之间。
     */
    private void updateGradient() {
        SweepGradient sweepGradient;
        if (isReverseMode) {
            int[] colors = new int[3];
            colors[0] = linerEndColorReverse;
            colors[1] = linerStartColorReverse;
            colors[2] = linerEndColorReverse;
            // Reverse arcs end at the top, so the gradient midpoint sits at the arc's start: for a
            // 270° sweep, 1 - 0.75 = 0.25, a quarter turn after the top.
            float sweepAngle = 1f - (arcState.sweepAngle / 360);
            if (sweepAngle > 0.98) {
                sweepAngle = 0.98f;
            }
            // Clamping keeps the midpoint strictly between the 0 and 1 stops: a 0° sweep gives
            // 0.02 and a 360° sweep gives 0.98.
            sweepAngle = sweepAngle < 0.02 ? 0.02f : sweepAngle;
            float[] positions = new float[]{0.0f, sweepAngle, 1.0f};
            sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2, colors, positions);
        } else {
            int[] colors = new int[3];
            colors[0] = linerStartColor;
            colors[1] = linerEndColor;
            colors[2] = linerStartColor;
            // The gradient runs from the start colour to the end colour over the arc and back to
            // the start colour over the rest; for a 90° sweep the end colour peaks at 0.25.
            float sweepAngle = (arcState.sweepAngle / 360);
            if (sweepAngle > 0.98) {
                sweepAngle = 0.98f;
            }
            sweepAngle = sweepAngle < 0.02 ? 0.02f : sweepAngle;
            float[] positions = new float[]{0.0f, sweepAngle, 1.0f};
            sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2, colors, positions);
        }

        Matrix gradientMatrix = new Matrix();
        // 旋转-90度，使渐变从顶部开始
        gradientMatrix.setRotate(-90, mWidth / 2, mHeight / 2);
        sweepGradient.setLocalMatrix(gradientMatrix);
        // A new shader is built on each draw so that it follows the latest sweep.
        progressPaint.setShader(sweepGradient);
    }

    /**
     * 设置进度条中间显示的文字。
     */
    public void setTextInfo(String title) {
        textInfo = title;
        // Redraws so the new text shows; null or empty text hides it.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes the offered size for EXACTLY or AT_MOST and is 0 when unspecified.
        if (w == MeasureSpec.EXACTLY || w == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            mWidth = 0; // default
        }
        // Height takes the offered size only for EXACTLY, so a wrap_content height measures as 0.
        if (h == MeasureSpec.AT_MOST || h == MeasureSpec.UNSPECIFIED) {
            mHeight = 0;
        } else {
            mHeight = heightSize;
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    private void updateRects() {
        // The insets place the bands. With arcWidth 20 and dividerWidth 4, the fill disc edge is
        // at 20, the progress stroke is centred at 12 and spans 2 to 22, and the divider circle is
        // centred at 2.
        outerRect = createArcRect(arcWidth);
        progressRect = createArcRect((arcWidth + dividerWidth) / 2);
        dividerRect = createArcRect(dividerWidth / 2);
    }

    /**
     * Insets the padded bounds by the given amount, then centres a square of the smaller side in
     * them so the arcs stay circular; a 200x100 view with no padding and inset 10 gives an 80x80
     * square centred at (100, 50).
     */
    private RectF createArcRect(float progressWidth) {
        RectF arcRect = new RectF();
        arcRect.left = getPaddingLeft() + progressWidth;
        arcRect.top = getPaddingTop() + progressWidth;
        arcRect.right = getWidth() - getPaddingRight() - progressWidth;
        arcRect.bottom = getHeight() - getPaddingBottom() - progressWidth;

        float arcWidth = arcRect.right - arcRect.left;
        float arcHeight = arcRect.bottom - arcRect.top;
        // Create a square rect
        float arcSize = Math.min(arcWidth, arcHeight) / 2;

        RectF rect = new RectF(arcRect.centerX() - arcSize,
                arcRect.centerY() - arcSize,
                arcRect.centerX() + arcSize,
                arcRect.centerY() + arcSize);
        return rect;
    }

    private void drawIndicator(Canvas canvas) {
        // Angles here run clockwise from 12 o'clock, so sin gives x and minus cos gives y; a 90°
        // sweep puts the indicator at 3 o'clock, matching endAngle 0.
        float radius = progressRect.width() / 2;
        float centerX = progressRect.centerX();
        float centerY = progressRect.centerY();
        // In reverse mode the indicator marks the arc's start at 360 - sweep: for a 270° sweep
        // that is 90°, the 3 o'clock start at canvas angle 0.
        float angle = isReverseMode ? 360 - arcState.sweepAngle : arcState.sweepAngle;
        float cx = (float) (centerX + radius * Math.sin(Math.toRadians(angle)));
        float cy = (float) (centerY - radius * Math.cos(Math.toRadians(angle)));
        // The ring's radius is half the arc width plus 5 px.
        canvas.drawCircle(cx, cy, 5 + arcWidth / 2, indicatorPaint);
    }

    public void setMax(int max) {
        // Non-positive values are ignored. The angles are not recomputed here, so a new max
        // changes the arc only after the next setCurrentProgress.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public float getMax() {
        return max;
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(float progress) {
        // Reverse mode shifts progress below zero: with max 100, progress 25 becomes -75, so the
        // arc covers the 270° still left and ends at the top.
        if (isReverseMode) {
            progress = progress - max;
        }
        // 首次创建状态
        if (arcState == null) {
            arcState = new ArcState(progress);
        } else {
            // setProgress must run before updateAngles, because the angles are computed from the
            // wrapped currentProgress.
            arcState.setProgress(progress);
            arcState.updateAngles();
        }
        invalidate();
    }

    public void setIsDrawIndicator(boolean isDraw) {
        // These flag setters do not redraw; a change shows on the next draw.
        isDrawIndicator = isDraw;
    }

    public void setIsDrawProgressShadeEffect(boolean isDraw) {
        isDrawProgressShadeEffect = isDraw;
    }

    public void setIsDrawProgressKeepMax(boolean isDrawMax) {
        isDrawProgressKeepMax = isDrawMax;
    }

    /**
     * 是否反转，更新颜色。
     */
    public void setReverseMode(boolean isReverseSweep) {
        // Only the paint colour changes here; progress is shifted only by the next
        // setCurrentProgress, and no redraw is requested.
        isReverseMode = isReverseSweep;
        progressPaint.setColor(isReverseSweep ? progressColorReverse : progressColor);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束时对角度取整。
        arcState.sweepAngle = Math.round(arcState.sweepAngle);
        arcState.remainingAngle = Math.round(arcState.remainingAngle);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Inner class that reads the outer max and writes the outer currentProgress, so the progress
     * value lives in the view, not in this state.
     */
    class ArcState {
        /**
         * Canvas angles run clockwise from 3 o'clock, so 270 is 12 o'clock.
         */
        public float startAngle = 270f;
        public float sweepAngle = 0f;
        public float endAngle = startAngle;
        public float remainingAngle = 360f;

        public ArcState(float progress) {
            setProgress(progress);
            updateAngles();
        }

        public void setProgress(float progress) {
            // A value whose magnitude equals max leaves currentProgress unchanged; other values
            // wrap by max and keep their sign, so with max 100, 150 becomes 50 and -75 stays -75.
            if (Math.abs(progress) != Math.abs(max)) {
                currentProgress = progress % max;
            }
        }

        public void updateAngles() {
            // 如果进度是正向的 ，从startAngle计算
            if (currentProgress >= 0) {
                startAngle = 270f;
                // With max 100 and progress 25, sweep is 90 and end is (90 + 270) % 360 = 0, which
                // is 3 o'clock.
                sweepAngle = (currentProgress / max) * 360;
                endAngle = (sweepAngle + 270f) % 360;
                remainingAngle = 360 - sweepAngle;
            } else {
                // 如果进度是反向的，从endAngle计算
                sweepAngle = Math.abs((currentProgress / max) * 360);
                // The arc is laid out backwards from the top: a sweep of 270 gives start 0 and end
                // 270.
                startAngle = 270f - sweepAngle;
                endAngle = 270f;
                remainingAngle = 360 - sweepAngle;
            }
        }
    }
}
