package com.milavan.wireless.homepage.view.widget.video.play;

/**
 * Told of a video view's playback: its first frame, play, buffering and pause.
 */
public interface GGVideoStateListener {
    void onFirstVideoFrameRendered();

    void onPlay();

    void onBuffer();

    void onPause();
}
