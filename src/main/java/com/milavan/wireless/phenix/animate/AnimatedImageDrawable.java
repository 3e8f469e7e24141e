package com.milavan.wireless.phenix.animate;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Plays decoded frames, each for its own duration, looping up to maxLoopCount times (0: for
 * ever); the loop listener may stop it after any loop.
 */
public class AnimatedImageDrawable extends Drawable implements Animatable {

    private final Bitmap[] frames;
    private final int[] durationsMs;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int frameIndex;
    private int loopNumber;
    private int maxLoopCount;
    private boolean running;
    private AnimatedLoopListener loopListener;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    public AnimatedImageDrawable(Bitmap[] frames, int[] durationsMs) {
        this.frames = frames;
        this.durationsMs = durationsMs;
    }

    public int getFrameCount() {
        return frames.length;
    }

    public int getDurationMs() {
        int total = 0;
        for (int d : durationsMs) {
            total += d;
        }
        return total;
    }

    public void setMaxLoopCount(int maxLoopCount) {
        this.maxLoopCount = maxLoopCount;
    }

    public void setAnimatedLoopListener(AnimatedLoopListener listener) {
        this.loopListener = listener;
    }

    @Override
    public void start() {
        if (running || frames.length < 2) {
            return;
        }
        running = true;
        loopNumber = 0;
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + durationsMs[frameIndex]);
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    private void advance() {
        if (!running) {
            return;
        }
        frameIndex = (frameIndex + 1) % frames.length;
        if (frameIndex == 0) {
            loopNumber++;
            boolean goOn = loopListener == null || loopListener.onLoopCompleted(loopNumber, maxLoopCount);
            if (!goOn || (maxLoopCount > 0 && loopNumber >= maxLoopCount)) {
                frameIndex = frames.length - 1;
                stop();
                invalidateSelf();
                return;
            }
        }
        invalidateSelf();
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + durationsMs[frameIndex]);
    }

    @Override
    public void draw(Canvas canvas) {
        if (frames.length > 0) {
            canvas.drawBitmap(frames[frameIndex], null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.length > 0 ? frames[0].getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.length > 0 ? frames[0].getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
