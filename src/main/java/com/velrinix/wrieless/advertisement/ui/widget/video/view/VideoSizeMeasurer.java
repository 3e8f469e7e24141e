/*
 * Computes a view size that keeps the video's aspect ratio within the MeasureSpecs given to
 * onMeasure. The caller stores the video's dimensions with setVideoSize and then calls measure
 * from onMeasure. The result comes back in one reused VideoSize object, so each call overwrites
 * the previous values. applyFixedSize passes the same stored dimensions to a SurfaceHolder.
 */
package com.velrinix.wrieless.advertisement.ui.widget.video.view;

import android.view.SurfaceHolder;
import android.view.View;
import android.view.View.MeasureSpec;

public class VideoSizeMeasurer {
    public static class VideoSize {
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Reused for every measurement, so a caller keeping the returned object sees it change on the
     * next measure.
     */
    private VideoSize videoSize;

    private int mVideoWidth;
    private int mVideoHeight;

    public VideoSizeMeasurer() {
        videoSize = new VideoSize();
    }


    public void setVideoSize(int width, int height) {
        this.mVideoWidth = width;
        this.mVideoHeight = height;
    }

    public boolean hasVideoSize() {
        return mVideoWidth > 0 && mVideoHeight > 0;
    }

    public VideoSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        // When either video dimension is zero or negative, these View.getDefaultSize results are
        // returned unchanged.
        int measuredWidth = View.getDefaultSize(mVideoWidth,
                widthMeasureSpec);
        int measuredHeight = View.getDefaultSize(mVideoHeight,
                heightMeasureSpec);
        if (hasVideoSize()) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            measuredWidth = widthSpecSize;
            measuredHeight = heightSpecSize;

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // Cross-multiplying compares aspect ratios without division, e.g. a 1920x1080
                // video in an exact 1000x1000 gives 1920000 > 1080000, so height becomes
                // 1000*1080/1920 = 562.
                if (mVideoWidth * measuredHeight < measuredWidth * mVideoHeight) {
                    measuredWidth = measuredHeight * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * measuredHeight > measuredWidth * mVideoHeight) {
                    measuredHeight = measuredWidth * mVideoHeight / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                int height = measuredWidth * mVideoHeight / mVideoWidth;
                // The derived height is kept unless an AT_MOST limit is smaller, in which case the
                // spec height stays.
                if (heightSpecMode != MeasureSpec.AT_MOST || height <= measuredHeight) {
                    measuredHeight = height;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int width = measuredHeight * mVideoWidth / mVideoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || width <= measuredWidth) {
                    measuredWidth = width;
                }
            } else {
                // With neither side exact, scaling starts from the video's own size and shrinks to
                // fit any AT_MOST limits, height first and then width.
                int width = mVideoWidth;
                int height = mVideoHeight;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > measuredHeight) {
                    width = width * measuredHeight / height;
                    height = measuredHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > measuredWidth) {
                    // Recomputed from the original video size so the width limit wins, e.g. a
                    // 400x300 video under AT_MOST 200x1000 gives height 300*200/400 = 150 and
                    // width 200.
                    height = mVideoHeight * measuredWidth / mVideoWidth;
                    width = measuredWidth;
                }
                measuredWidth = width;
                measuredHeight = height;
            }
        }
        videoSize.width = measuredWidth;
        videoSize.height = measuredHeight;
        return videoSize;
    }

    public boolean isSameSize(int width, int height) {
        // Compares against the stored video dimensions, not against the last measured size.
        return mVideoWidth == width && mVideoHeight == height;
    }

    public void applyFixedSize(SurfaceHolder holder) {
        holder.setFixedSize(mVideoWidth, mVideoHeight);
    }
}
