package com.milavan.wireless.ggscancode.capture.alipay.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;

/**
 * The scan box over the camera preview: a square in the upper middle of the view, its frame and
 * the tip line under it. It also tells where the box falls in a preview frame.
 */
public class ScanBoxView extends View {
    private static final float BOX_SIZE_PERCENT = 0.7f;
    private static final float BOX_TOP_PERCENT = 0.2f;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFramingRect = new Rect();
    private String mTipText;

    public ScanBoxView(Context context) {
        super(context);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(4);
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextAlign(Paint.Align.CENTER);
        mTipPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = (int) (Math.min(w, h) * BOX_SIZE_PERCENT);
        int left = (w - size) / 2;
        int top = (int) (h * BOX_TOP_PERCENT);
        mFramingRect.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mFramingRect, mBoxPaint);
        if (!TextUtils.isEmpty(mTipText)) {
            String[] lines = mTipText.split("\n");
            float y = mFramingRect.bottom + mTipPaint.getTextSize() * 2;
            for (String line : lines) {
                canvas.drawText(line, mFramingRect.centerX(), y, mTipPaint);
                y += mTipPaint.getTextSize() * 1.5f;
            }
        }
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText;
        invalidate();
    }

    /**
     * The box in view coordinates.
     */
    public Rect getFramingROIRect() {
        return new Rect(mFramingRect);
    }

    /**
     * The box in the camera's preview frame. The frame is the sensor's landscape picture, turned
     * by 90 degrees on a portrait screen, so the view's x runs along the frame's y.
     */
    public Rect getScanBoxAreaRect(Camera camera, int viewWidth, int viewHeight) {
        if (camera == null || viewWidth <= 0 || viewHeight <= 0) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (size == null) {
            return null;
        }
        Rect box = mFramingRect;
        if (viewHeight > viewWidth) {
            float scaleX = (float) size.width / viewHeight;
            float scaleY = (float) size.height / viewWidth;
            return new Rect((int) (box.top * scaleX), (int) ((viewWidth - box.right) * scaleY),
                    (int) (box.bottom * scaleX), (int) ((viewWidth - box.left) * scaleY));
        }
        float scaleX = (float) size.width / viewWidth;
        float scaleY = (float) size.height / viewHeight;
        return new Rect((int) (box.left * scaleX), (int) (box.top * scaleY),
                (int) (box.right * scaleX), (int) (box.bottom * scaleY));
    }
}
