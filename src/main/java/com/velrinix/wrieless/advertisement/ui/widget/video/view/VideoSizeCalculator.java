/*
 * Computes the on-screen size of a video view from the video's pixel size and the parent's width
 * and height MeasureSpecs, keeping the video's aspect ratio inside the space allowed. The owning
 * view records the size with setVideoSize, calls measure during its measuring pass, and can size a
 * SurfaceHolder buffer to match with applyFixedSize. Each method first checks the static $ipChange
 * hook. When the hook is set, the call is forwarded to ipc$dispatch with a fixed key and the
 * arguments, and the local logic is skipped.
 */
package com.velrinix.wrieless.advertisement.ui.widget.video.view;

import android.view.SurfaceHolder;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class VideoSizeCalculator {
    public static transient volatile IpChange $ipChange;
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * The same object is returned by every measure call, so the next measurement overwrites it;
     * callers must copy width and height if they keep them.
     */
    private VideoSize measuredSize = new VideoSize();

    /**
     * Mutable width and height pair returned by measure; the getters read the public fields unless
     * the hook is set.
     */
    public static class VideoSize {
        public static transient volatile IpChange $ipChange;
        public int height;
        public int width;

        public int getWidth() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.width : ((Number) ipChange.ipc$dispatch("fc48d08a", new Object[]{this})).intValue();
        }

        public int getHeight() {
            IpChange ipChange = $ipChange;
            return (ipChange == null || !(ipChange instanceof IpChange)) ? this.height : ((Number) ipChange.ipc$dispatch("4703e217", new Object[]{this})).intValue();
        }
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.mVideoWidth = videoWidth;
            this.mVideoHeight = videoHeight;
            return;
        }
        ipChange.ipc$dispatch("a29c3881", new Object[]{this, Integer.valueOf(videoWidth), Integer.valueOf(videoHeight)});
    }

    /**
     * Both dimensions must be strictly positive. Zero, the initial value, means no size has been
     * recorded, and measure then skips aspect-ratio fitting.
     */
    public boolean hasValidSize() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mVideoWidth > 0 && this.mVideoHeight > 0 : ((Boolean) ipChange.ipc$dispatch("b763408d", new Object[]{this})).booleanValue();
    }

    public VideoSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (VideoSize) ipChange.ipc$dispatch("b863ef65", new Object[]{this, Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
        }
        // This is the fallback when there is no valid size. View.getDefaultSize gives the spec
        // size under AT_MOST or EXACTLY and the stored dimension under UNSPECIFIED.
        int width2 = View.getDefaultSize(this.mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(this.mVideoHeight, heightMeasureSpec);
        if (hasValidSize()) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // 1073741824 is MeasureSpec.EXACTLY. With both sides fixed, cross products compare the
            // aspect ratios without division. Example: a 1920x1080 video in a 1000x1000 box gives
            // 1,920,000 > 1,080,000, so width stays 1000 and height becomes 1080*1000/1920 = 562
            // after integer truncation.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                int i = this.mVideoWidth;
                int i2 = this.mVideoHeight;
                // The video is narrower than the box, so width shrinks. Height keeps its
                // getDefaultSize value, which equals heightSpecSize under EXACTLY.
                if (i * heightSpecSize < widthSpecSize * i2) {
                    width = (i * heightSpecSize) / i2;
                } else if (i * heightSpecSize > widthSpecSize * i2) {
                    height = (i2 * widthSpecSize) / i;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                    height = heightSpecSize;
                }
            } else if (widthSpecMode == 1073741824) {
                height = (this.mVideoHeight * widthSpecSize) / this.mVideoWidth;
                width = widthSpecSize;
                if (heightSpecMode == Integer.MIN_VALUE && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {
                width = (this.mVideoWidth * heightSpecSize) / this.mVideoHeight;
                height = heightSpecSize;
                if (widthSpecMode == Integer.MIN_VALUE && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                // Neither side is exact. The code starts from the video's own size and scales down
                // to fit an AT_MOST height. If the width still exceeds an AT_MOST width, it refits
                // to that width and recomputes height from the video ratio.
                int i3 = this.mVideoWidth;
                int i4 = this.mVideoHeight;
                if (heightSpecMode == Integer.MIN_VALUE && i4 > heightSpecSize) {
                    width2 = (i3 * heightSpecSize) / i4;
                    height = heightSpecSize;
                } else {
                    width2 = i3;
                    height = i4;
                }
                if (widthSpecMode != Integer.MIN_VALUE || width2 <= widthSpecSize) {
                    width = width2;
                } else {
                    int i5 = this.mVideoHeight;
                    width = widthSpecSize;
                    height = (i5 * widthSpecSize) / this.mVideoWidth;
                }
            }
            this.measuredSize.width = width;
            this.measuredSize.height = height;
            return this.measuredSize;
        }
        width = width2;
        this.measuredSize.width = width;
        this.measuredSize.height = height;
        return this.measuredSize;
    }

    /**
     * Requires exact equality with the recorded dimensions; there is no aspect-ratio tolerance.
     */
    public boolean matchesSize(int targetWidth, int targetHeight) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.mVideoWidth == targetWidth && this.mVideoHeight == targetHeight : ((Boolean) ipChange.ipc$dispatch("a1f5de97", new Object[]{this, Integer.valueOf(targetWidth), Integer.valueOf(targetHeight)})).booleanValue();
    }

    /**
     * Sets the surface buffer to the recorded video pixels. holder must be non-null, and calling
     * this before setVideoSize passes zeros.
     */
    public void applyFixedSize(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            holder.setFixedSize(this.mVideoWidth, this.mVideoHeight);
        } else {
            ipChange.ipc$dispatch("e4e175e8", new Object[]{this, holder});
        }
    }
}
