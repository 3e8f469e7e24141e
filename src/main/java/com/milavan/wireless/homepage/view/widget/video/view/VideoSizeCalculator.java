/*
 * Computes the measured width and height of a video view so the video keeps its aspect ratio
 * within the limits the parent's MeasureSpecs allow. setVideoSize must be called with the source
 * dimensions before measure can do more than fall back to the default sizes. measure writes into
 * one shared MeasuredSize and returns it, and applyFixedSize pushes the same source dimensions to
 * a SurfaceHolder.
 */
package com.milavan.wireless.homepage.view.widget.video.view;

import android.view.SurfaceHolder;
import android.view.View;

public class VideoSizeCalculator {
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * One instance is reused and overwritten on every measure call, so a caller must read its
     * values before measuring again.
     */
    private MeasuredSize measuredSize = new MeasuredSize();

    public void setVideoSize(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
    }

    public boolean isSizeKnown() {
        // Both dimensions must be positive, which also keeps the divisions in measure from
        // dividing by zero.
        return this.mVideoWidth > 0 && this.mVideoHeight > 0;
    }

    protected VideoSizeCalculator.MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize gives the video dimension under UNSPECIFIED and the spec size otherwise;
        // these values are used as they are when the size is unknown.
        int width = View.getDefaultSize(this.mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(this.mVideoHeight, heightMeasureSpec);
        if (this.isSizeKnown()) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            int h;
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // both sizes are fixed by the parent
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Width is fixed, so height follows the ratio; for example width 1080 and video
                // 1920x1080 give 1080*1080/1920 = 607 by integer division, kept unless an AT_MOST
                // height is smaller.
                h = width * this.mVideoHeight / this.mVideoWidth;
                if (heightSpecMode != View.MeasureSpec.AT_MOST || h <= height) {
                    height = h;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Mirror of the fixed-width case: width is derived from the fixed height and
                // dropped if it exceeds an AT_MOST width.
                int w = height * this.mVideoWidth / this.mVideoHeight;
                if (widthSpecMode != View.MeasureSpec.AT_MOST || w <= width) {
                    width = w;
                }
            } else {
                // Neither side is fixed: start from the video's own size and shrink it; for
                // example 1920x1080 under an AT_MOST height of 540 becomes 960x540.
                int w = this.mVideoWidth;
                h = this.mVideoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && h > height) {
                    w = w * height / h;
                    h = height;
                }

                if (widthSpecMode == View.MeasureSpec.AT_MOST && w > width) {
                    // Still too wide, so the width keeps the spec size and the height is
                    // recomputed from the original ratio.
                    h = this.mVideoHeight * width / this.mVideoWidth;
                } else {
                    width = w;
                }

                height = h;
            }
        }

        this.measuredSize.width = width;
        this.measuredSize.height = height;
        return this.measuredSize;
    }

    public boolean isSameSize(int width, int height) {
        return this.mVideoWidth == width && this.mVideoHeight == height;
    }

    public void applyFixedSize(SurfaceHolder surfaceHolder) {
        // Sets the surface buffer to the source resolution rather than the measured view size.
        surfaceHolder.setFixedSize(this.mVideoWidth, this.mVideoHeight);
    }

    static class MeasuredSize {
        int width;
        int height;

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }
    }
}
