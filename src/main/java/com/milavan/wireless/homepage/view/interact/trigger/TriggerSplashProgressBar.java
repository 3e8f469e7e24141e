/*
 * Draws a 120-degree arc across the top of a circle as a progress indicator, with a round thumb at
 * the end of the filled part. onSizeChanged fits the arc's bounding square to the view, and onDraw
 * paints the dim track, the filled portion and the thumb. setProgress stores a value in the 0 to
 * maxProgress range and requests a redraw.
 */
package com.milavan.wireless.homepage.view.interact.trigger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TriggerSplashProgressBar extends View {
    /**
     * Expected to stay within 0 to maxProgress; the ratio of the two sets how much of the
     * 120-degree arc is filled.
     */
    private float progress = 0;
    private float maxProgress = 100;
    private float thumbRadius = 15;
    private int trackColor = Color.argb(40, 255, 255, 255);
    private int progressColor = Color.argb(255, 255, 255, 255);
    private int thumbColor = Color.WHITE;
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint thumbPaint;
    private RectF rectF;

    // 进度条中心的垂直偏移（向下偏移）
    private static final float CENTER_Y_OFFSET = 10f;

    public TriggerSplashProgressBar(Context context) {
        super(context);
        init();
    }

    public TriggerSplashProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriggerSplashProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 初始化轨道画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(15);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化进度画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(15);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化thumb画笔
        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        // 初始化矩形
        rectF = new RectF();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 计算矩形区域，考虑画笔宽度的一半
        float padding = Math.max(trackPaint.getStrokeWidth(), progressPaint.getStrokeWidth()) / 2;
        float radius = Math.min(w, h) / 2f - padding;

        // 修改圆弧中心位置，向下偏移一定距离
        float centerX = w / 2f;
        float centerY = h / 2f + CENTER_Y_OFFSET;

        rectF.set(
                centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius
        );
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        float height = getHeight();

        // 绘制轨道圆弧
        canvas.drawArc(rectF, 210, 120, false, trackPaint);

        // 绘制进度圆弧，起始角度为210度，最多扫过120度
        float sweepAngle = (progress / maxProgress) * 120;
        canvas.drawArc(rectF, 210, sweepAngle, false, progressPaint);

        // 计算thumb的位置并绘制
        // 圆孤实际角度为 210 + sweepAngle
        float progressAngle = 210 + sweepAngle;
        float radians = (float) Math.toRadians(progressAngle);
        // The thumb paint is a fill with the default stroke width of 0, so this is the arc radius.
        // In the 200 by 200 example, progress 50 gives a sweep of 60 and an angle of 270, which
        // puts the thumb at (100, 17.5), the top of the arc.
        double radius = rectF.width() / 2 - thumbPaint.getStrokeWidth() / 2;

        // 在圆弧上计算thumb的中心位置
        double thumbX = width / 2 + radius * Math.cos(radians);
        // 加上CENTER_Y_OFFSET来保证thumb在偏移后的圆弧上
        double thumbY = height / 2 + CENTER_Y_OFFSET + radius * Math.sin(radians);

        canvas.drawCircle((float) thumbX, (float) thumbY, thumbRadius, thumbPaint);
    }

    public void setProgress(float progress) {
        // Stored as given, without clamping; the layout passes at most 100, and invalidate
        // schedules onDraw.
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

}
