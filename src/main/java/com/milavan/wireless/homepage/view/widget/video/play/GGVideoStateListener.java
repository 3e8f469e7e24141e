package com.milavan.wireless.homepage.view.widget.video.play;

/**
 * Told of a video view's playback: its first frame, play, buffering and pause.
 */
public interface GGVideoStateListener {
    void onFirstVideoFrameRendered();

    void onPlay();

    void onBuffer();

    void onPause();

    /**
     * Told of an error that stops the video at position; true when the listener handles it, so
     * the view's error listener is not told.
     */
    default boolean onStopWithExternalError(int position) {
        return false;
    }
}
