/*
 * A FrameLayout that can render itself and all its children in grayscale. The constructor reads
 * the current state from GrayModeManager and builds one Paint whose color filter has zero
 * saturation. When the flag is set, draw and dispatchDraw each draw into an offscreen layer that
 * is composited through that paint. setHomeGrayModeEnable lets callers change the flag only while
 * gray mode is active, and resetGrayMode re-reads it. Neither method invalidates the view, so a
 * change shows on the next redraw.
 */
package com.milavan.wireless.graymode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * hook点
 */

public class HookContentFrameLayout extends FrameLayout {

    private Paint mPaint;
    private boolean isGrayModeEnable;


    public HookContentFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public HookContentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HookContentFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Captured once, so later changes to the time window have no effect until resetGrayMode
        // runs.
        isGrayModeEnable = GrayModeManager.isGrayModeActive();
        mPaint = new Paint();
        // Zero saturation renders the whole layer in grayscale
        ColorMatrix mColorMatrix = new ColorMatrix();
        mColorMatrix.setSaturation(0.0f);
        mPaint.setColorFilter(new ColorMatrixColorFilter(mColorMatrix));
    }

    /**
     * Outside the active window the call is ignored, so callers cannot turn gray on then; inside
     * it they can switch it off or back on.
     */
    public void setHomeGrayModeEnable(boolean isEnable) {
        if (GrayModeManager.isGrayModeActive()) {
            this.isGrayModeEnable = isEnable;
        }
    }

    public void resetGrayMode() {
        isGrayModeEnable = GrayModeManager.isGrayModeActive();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isGrayModeEnable) {
            super.draw(canvas);
            return;
        }
        // With null bounds the layer covers the whole clip; restore composites it through mPaint's
        // grayscale filter, so each saveLayer must be paired with restore.
        canvas.saveLayer(null, mPaint);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (!isGrayModeEnable) {
            super.dispatchDraw(canvas);
            return;
        }
        // View.draw calls dispatchDraw, so with the flag on, children drawn from draw get a nested
        // layer inside the outer one; the output is still grayscale.
        canvas.saveLayer(null, mPaint);
        super.dispatchDraw(canvas);
        canvas.restore();
    }


}
