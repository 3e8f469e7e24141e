/*
 * Draws a text view of which only the right-hand part is visible, with progress giving the visible
 * fraction of the width, so text can be revealed from right to left.
 */
package com.milavan.wireless.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 部分展示textview
 */
public class PartShowingTextView extends AppCompatTextView {

    //进度 0-1
    private float progress;

    private Rect clipRect = new Rect();

    public PartShowingTextView(Context context) {
        this(context, null);
    }

    public PartShowingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartShowingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts fully visible.
        progress = 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        float w = width * progress;
        // The clip keeps the rightmost width × progress pixels; for example width 200 and progress
        // 0.25 give w 50 and a clip from x 150 to 200.
        clipRect.set((int) (width - w), 0, width, getHeight());
        canvas.clipRect(clipRect);
        super.onDraw(canvas);
    }


    public void setProgress(@FloatRange(from = 0, to = 1) float progress) {
        this.progress = progress;
        // Invalidating forces onDraw so the new clip applies at once.
        invalidate();
    }

    public float getProgress() {
        return progress;
    }
}
