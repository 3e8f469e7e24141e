/*
 * Draws a route progress bar by hand: a start dot, an end dot, a line between them, an indicator
 * bitmap at the current position and an optional text bubble below it. Sizes, colors and resource
 * ids come from styled attributes read once in the constructor; initResources then builds the
 * paints and decodes the bitmaps. animateProgress drives startPointAlpha, currentProgress and
 * serviceAlpha through ObjectAnimator, whose setters invalidate, and onDraw renders everything
 * from those fields. Progress of exactly 1 is a finished state that fills the end dot and hides
 * the indicator and bubble.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.custom;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import unnamed.AppResources;

/**
 * 物流详情页面地图卡片进度条
 */
public class MapCardProgressBar extends View {

    /**
     * Fills the start dot's base circle; endPointBackgroundPaint and progressBackgroundPaint use
     * the same background color.
     */
    private Paint backgroundPaint;
    private NinePatchDrawable serviceBackgroundDrawable;
    /**
     * Measured bounds of serviceText, replaced on each setServiceText; drawServiceText reads their
     * width to center the text.
     */
    private Rect textBounds;
    private Paint progressBackgroundPaint;
    private Paint progressPaint;
    private Paint serviceTextPaint;
    private Paint startPointPaint;
    private Paint endPointPaint;
    private Paint endPointBackgroundPaint;

    private String serviceText;

    /**
     * 当前进度
     */
    private float currentProgress;

    /**
     * Alpha, 0 to 255, of the start dot's foreground; animated to 255 before the line moves.
     */
    private int startPointAlpha;
    /**
     * Alpha, 0 to 255, of the text bubble; animated to 255 after the line finishes, and 0 hides
     * the bubble.
     */
    private int serviceAlpha;
    /**
     * Null when no indicator resource id above 0 was given; drawing and measuring then skip it.
     */
    private Bitmap indicatorBitmap;

    /**
     * Dots use this radius, so 2 × pointRadius is both the height of the dot row and the
     * horizontal inset of the line.
     */
    private int pointRadius; // 圆点半径
    private int progressHeight; // 进度条高度
    private int mBackgroundColor; // 背景色
    private int startPointForegroundColor;  // 起点颜色
    private int endPointForegroundColor; // 终点颜色
    private int progressForegroundColor; // 进度条中间颜色
    private int progressEndForegroundColor; // 进度条结束颜色
    private boolean needShader;  // 使用渐变色颜色
    private int indicatorResId; // 进度indicator

    private int serviceBackgroundResId; // 服务同知背景资源
    private int serviceTextSize;  // 同知文字大小
    private int serviceTextColor; // 同知文字颜色

    private int serviceTextPaddingLeft; // 文字左边距
    private int serviceTextPaddingRight; // 右边距
    private int serviceTextContentBackgroundHeight; // 文字区域高度

    /**
     * Attributes are read before initResources because the paints and bitmaps take their values
     * from them.
     */
    public MapCardProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initResources();
    }

    public MapCardProgressBar(Context context) {
        this(context, null);
    }

    /**
     * Views created from XML come through here; defaults resolve from this theme attribute, then
     * from the default style.
     */
    public MapCardProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, AppResources.attr.MapCardProgressBarStyle);
    }

    /**
     * With null attributes, as from the one-argument constructor, nothing is read: every size and
     * id stays 0, and every color stays 0, which is fully transparent.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (null != attrs) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs, AppResources.styleable.MapCardProgressBar, defStyleAttr,
                    AppResources.style.MapCardProgressBarDefaultStyle);
            pointRadius = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_point_radius, 0);
            progressHeight = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_progress_height, 0);
            mBackgroundColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_background_color, 0);
            startPointForegroundColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_start_point_foreground_color, 0);
            endPointForegroundColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_end_point_foreground_color, 0);
            progressForegroundColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_progress_foreground_color, 0);
            needShader = typedArray.getBoolean(
                    AppResources.styleable.MapCardProgressBar_need_shader, false);
            progressEndForegroundColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_progress_end_foreground_color, 0);
            indicatorResId = typedArray.getResourceId(
                    AppResources.styleable.MapCardProgressBar_indicator, 0);

            serviceBackgroundResId = typedArray.getResourceId(
                    AppResources.styleable.MapCardProgressBar_service_background, 0);

            serviceTextColor = typedArray.getColor(
                    AppResources.styleable.MapCardProgressBar_service_text_color, 0);
            serviceTextSize = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_service_text_size, 0);

            serviceTextPaddingLeft = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_service_text_padding_left,
                    0);
            serviceTextPaddingRight = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_service_text_padding_right,
                    0);

            serviceTextContentBackgroundHeight = typedArray.getDimensionPixelSize(
                    AppResources.styleable.MapCardProgressBar_service_text_content_background_height,
                    0);
            // The TypedArray must be recycled once its values are copied out.
            typedArray.recycle();

        }
    }


    /**
     * 初始化资源文件
     */
    private void initResources() {
        initPaints();
        // An id of 0 means the attribute was absent, so no bitmap or bubble background is loaded.
        if (indicatorResId > 0) {
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), indicatorResId);
        }
        if (serviceBackgroundResId > 0) {
            // The resource is cast to NinePatchDrawable, so it must be a nine-patch.
            serviceBackgroundDrawable = (NinePatchDrawable) getResources().getDrawable(serviceBackgroundResId);
            if (serviceBackgroundDrawable != null) {
                serviceBackgroundDrawable.getPaint().setTextAlign(Paint.Align.CENTER);
            }
        }
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(mBackgroundColor);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        startPointPaint = new Paint();
        startPointPaint.setColor(startPointForegroundColor);
        startPointPaint.setAntiAlias(true);
        startPointPaint.setStyle(Paint.Style.FILL);

        endPointBackgroundPaint = new Paint();
        endPointBackgroundPaint.setColor(mBackgroundColor);
        endPointBackgroundPaint.setAntiAlias(true);
        endPointBackgroundPaint.setStyle(Paint.Style.FILL);

        endPointPaint = new Paint();
        endPointPaint.setColor(endPointForegroundColor);
        endPointPaint.setAntiAlias(true);
        endPointPaint.setStyle(Paint.Style.FILL);

        progressBackgroundPaint = new Paint();
        progressBackgroundPaint.setColor(mBackgroundColor);
        progressBackgroundPaint.setAntiAlias(true);
        // drawLine takes its thickness from the stroke width and ignores the FILL style, so both
        // line paints use progressHeight.
        progressBackgroundPaint.setStrokeWidth(progressHeight);
        progressBackgroundPaint.setStyle(Paint.Style.FILL);



        progressPaint = new Paint();
        progressPaint.setColor(progressForegroundColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(progressHeight);
        progressPaint.setStyle(Paint.Style.FILL);

        serviceTextPaint = new Paint();
        serviceTextPaint.setColor(serviceTextColor);
        serviceTextPaint.setTextSize(serviceTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from super; height is recomputed. With radius 10 and a 30 px indicator,
        // height is max(20, 30) = 30, plus the bubble's minimum height when a bubble will show;
        // resolveSize then fits the result to the parent's constraint.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = pointRadius * 2;
        if (indicatorBitmap != null && indicatorBitmap.getHeight() > measuredHeight) {
            measuredHeight = indicatorBitmap.getHeight();
        }
        measuredHeight += getServiceBackgroundHeight();
        measuredHeight = resolveSize(measuredHeight, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    /**
     * 获取服务区域
     */
    private int getServiceBackgroundHeight() {
        // Space for the bubble is reserved only when a background id exists and there is text to
        // show.
        if (serviceBackgroundResId != 0 && !TextUtils.isEmpty(serviceText)) {
            return serviceBackgroundDrawable.getMinimumHeight();
        } else {
            return 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawing order matters: dots first, then the line over them, then the indicator over
        // the line, and the bubble last on top.
        super.onDraw(canvas);
        drawStartPoint(canvas);
        drawEndPoint(canvas);
        drawProgressLine(canvas);
        drawIndicator(canvas);
        drawServiceText(canvas);
    }

    private void drawServiceText(Canvas canvas) {
        // Nothing is drawn when finished, at alpha 0 or with empty text. Non-empty text means
        // setServiceText has run, so textBounds is set.
        if (currentProgress != 1f) {
            if (serviceAlpha > 0) {
                if (!TextUtils.isEmpty(serviceText)) {
                    serviceTextPaint.setAlpha(serviceAlpha);
                    int indicatorWidth = indicatorBitmap != null ? indicatorBitmap.getWidth() : 0;
                    int textWidth = textBounds.width();
                    // Centers the text on the indicator: with text 100 px and indicator 20 px
                    // wide, margin is 40, so the text spans x-40 to x+60 and its middle, x+10,
                    // matches the indicator's middle.
                    int margin = (textWidth - indicatorWidth) / 2;
                    float indicatorX = getCurrentProgressX();
                    if (null != serviceBackgroundDrawable) {
                        int left = (int) indicatorX - margin;
                        int top = pointRadius * 2;
                        int bottom = top + serviceBackgroundDrawable.getMinimumHeight();
                        // The bubble sits below the dot row, starting at y = 2 × pointRadius, and
                        // is widened by the left and right paddings.
                        serviceBackgroundDrawable.setBounds(left - serviceTextPaddingLeft, top, left +
                                textWidth + serviceTextPaddingRight, bottom);
                        serviceBackgroundDrawable.getPaint().setAlpha(serviceAlpha);
                        serviceBackgroundDrawable.draw(canvas);
                    }


                    float serviceTextX = getCurrentProgressX() - margin;
                    // The baseline lies below the dot row by one text size plus half the leftover
                    // height of the content area, which centers the text vertically in it.
                    int serviceTextY = pointRadius * 2 + serviceTextSize +
                            (serviceTextContentBackgroundHeight - serviceTextSize) / 2;
                    canvas.drawText(serviceText, serviceTextX, serviceTextY, serviceTextPaint);
                }
            }
        }
    }

    private void drawProgressLine(Canvas canvas) {
        final int width = getWidth();
        // The track runs at the dots' center height from x = 2r to width - 2r. With width 300 and
        // radius 10 the track spans 20 to 280, and progress 0.5 ends the filled part at 0.5 × 280
        // = 140.
        float startProgressX = pointRadius * 2;
        float progressY = pointRadius;
        float endWeight = width - pointRadius * 2;
        canvas.drawLine(startProgressX, progressY, endWeight, progressY, progressBackgroundPaint);
        if (currentProgress > 0) {
            float currentProgress = getCurrentProgress();
            float currentWeight = currentProgress * endWeight;
            // When progress is so small that its end lies left of the start inset, no filled
            // segment is drawn.
            if (currentWeight > startProgressX) {
                if (needShader) {
                    setProgressShader(startProgressX, progressY, currentWeight);
                }
                canvas.drawLine(startProgressX, progressY, currentWeight, progressY, progressPaint);
            }
        }
    }

    private void setProgressShader(float x1, float y, float x2) {
        // The gradient stretches from the line start to its current end, so the end color always
        // lands at the current position; it is rebuilt on each frame while needShader is set.
        int colors[] = {progressForegroundColor,progressEndForegroundColor};
        float position[] = {0f, 1f};
        LinearGradient gradient = new LinearGradient(x1, y, x2, y,
                colors,position, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
    }


    private void drawEndPoint(Canvas canvas) {
        // The end dot's background circle is always drawn; its foreground fills only at exactly 1.
        float cx = getWidth() - pointRadius;
        float cy = pointRadius;
        canvas.drawCircle(cx, cy, pointRadius, endPointBackgroundPaint);
        if (currentProgress == 1f) {
            canvas.drawCircle(cx, cy, pointRadius, endPointPaint);
        }
    }

    private void drawStartPoint(Canvas canvas) {
        float cx = pointRadius;
        float cy = pointRadius;
        canvas.drawCircle(cx, cy, pointRadius, backgroundPaint);
        // The foreground alpha ramps up during animation, so the dot fades in over its base
        // circle.
        if (startPointAlpha > 0) {
            startPointPaint.setAlpha(startPointAlpha);
            canvas.drawCircle(cx, cy, pointRadius, startPointPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (null != indicatorBitmap) {
            // 未达到100%进行绘制
            if (currentProgress != 1f && currentProgress > 0) {
                float left = pointRadius * 2;
                float right = (pointRadius * 2 - indicatorBitmap.getHeight()) / 2;
                float indicatorX = getCurrentProgressX();
                // No indicator is drawn until its position passes the start inset of 2r.
                if (indicatorX > left) {
                    canvas.drawBitmap(indicatorBitmap, indicatorX, right, null);
                }
            }
        }
    }

    private float getCurrentProgressX() {
        // Uses the same fraction of width - 2r as the line end, so the indicator's left edge meets
        // the end of the filled line.
        return (getWidth() - pointRadius * 2) * currentProgress;
    }

    /**
     * Negative durations do nothing. A target of exactly 1 sets all three properties at once and
     * turns off the gradient without animating. Any other target plays in sequence: start dot
     * alpha to 255 over 100 ms, progress to the target over duration × target (0.4 with 1000 gives
     * 400 ms), then bubble alpha to 255 over 300 ms.
     */
    public void animateProgress(float newProgress, long duration) {
        if (duration >= 0) {
            if (newProgress == 1f) {
                startPointAlpha = 255;
                currentProgress = 1f;
                serviceAlpha = 255;
                needShader = false;
                invalidate();
            } else {
                // ObjectAnimator reaches these fields by name through the public get/set pairs
                // below and starts each from the getter's current value, so renaming those
                // accessors breaks the animation.
                ObjectAnimator startPointAnimator = ObjectAnimator.ofInt(this, "startPointAlpha", 255);
                startPointAnimator.setDuration(100);
                startPointAnimator.setInterpolator(new LinearInterpolator());
                ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "currentProgress", newProgress);
                progressAnimator.setInterpolator(new LinearInterpolator());
                progressAnimator.setDuration((long) (duration * newProgress));
                ObjectAnimator serviceAlphaAnimator = ObjectAnimator.ofInt(this, "serviceAlpha", 255);
                serviceAlphaAnimator.setDuration(300);
                serviceAlphaAnimator.setInterpolator(new LinearInterpolator());
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(startPointAnimator, progressAnimator, serviceAlphaAnimator);
                animatorSet.start();
            }
        }
    }

    public float getCurrentProgress() {
        return currentProgress;
    }

    /**
     * The animator calls this on every frame; invalidate triggers the redraw.
     */
    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public int getServiceAlpha() {
        return this.serviceAlpha;
    }

    public void setServiceAlpha(int serviceAlpha) {
        this.serviceAlpha = serviceAlpha;
        invalidate();
    }

    public int getStartPointAlpha() {
        return this.startPointAlpha;
    }

    public void setStartPointAlpha(int startPointAlpha) {
        this.startPointAlpha = startPointAlpha;
        invalidate();
    }

    /**
     * text must not be null, since its length is read; MapCardProcessView passes "" instead of
     * null. The bounds are measured with the paint's current text size.
     */
    public void setServiceText(String text) {
        this.serviceText = text;
        textBounds = new Rect();
        serviceTextPaint.getTextBounds(text, 0, text.length(), textBounds);
        invalidate();
    }

    /**
     * An id of 0 or below keeps the previous bitmap.
     */
    public void setIndicator(int indicatorResid) {
        this.indicatorResId = indicatorResid;
        if (indicatorResId  > 0) {
            indicatorBitmap = BitmapFactory.decodeResource(getResources(), indicatorResId);
        }
        invalidate();
    }
}
