package com.milavan.wireless.ads.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;

import com.milavan.wireless.homepage.view.widget.video.view.GGTextureVideoView;

/**
 * The splash ad's video: plays a local file as the second floor's video view does, resumes after
 * a pause, and hands out the frame it is showing.
 */
public class SplashAdsVideoView extends GGTextureVideoView {

    private String videoPath;

    public SplashAdsVideoView(Context context) {
        super(context);
    }

    public SplashAdsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashAdsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVideo(String path) {
        this.videoPath = path;
        super.setVideo(path);
    }

    /** Goes on from where the video was paused. */
    public void resumePlay() {
        start();
    }

    /** The frame at the current position, read from the file; null without a video or frame. */
    public Bitmap getBitmap() {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime(getCurrentPosition() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
