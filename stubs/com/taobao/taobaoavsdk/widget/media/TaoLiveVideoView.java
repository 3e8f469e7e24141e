// Stand-in for the maker's video SDK's video view (a renderer): a plain view that keeps what the
// app sets (path, mute, looping, config) and the play state, and tells the app's start, pause and
// error listeners as a player would. No video is decoded or drawn; a start without a path is an
// error (what 1, extra 0).
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TaoLiveVideoView extends FrameLayout implements IMediaPlayer {

    public interface OnStartListener {
        void onStart(IMediaPlayer player);
    }

    public interface OnPauseListener {
        void onPause(IMediaPlayer player);
    }

    private final List<OnStartListener> startListeners = new ArrayList<OnStartListener>();
    private final List<OnPauseListener> pauseListeners = new ArrayList<OnPauseListener>();
    private final List<IMediaPlayer.OnErrorListener> errorListeners = new ArrayList<IMediaPlayer.OnErrorListener>();
    private TaoLiveVideoViewConfig config;
    private String videoPath;
    private boolean muted;
    private boolean looping;
    private boolean playing;

    public TaoLiveVideoView(Context context) {
        super(context);
    }

    public void initConfig(TaoLiveVideoViewConfig config) {
        this.config = config;
    }

    public TaoLiveVideoViewConfig getConfig() {
        return config;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void registerOnStartListener(OnStartListener listener) {
        startListeners.add(listener);
    }

    public void registerOnPauseListener(OnPauseListener listener) {
        pauseListeners.add(listener);
    }

    public void registerOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        if (playing) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            for (IMediaPlayer.OnErrorListener listener : new ArrayList<IMediaPlayer.OnErrorListener>(errorListeners)) {
                listener.onError(this, 1, 0);
            }
            return;
        }
        playing = true;
        for (OnStartListener listener : new ArrayList<OnStartListener>(startListeners)) {
            listener.onStart(this);
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        for (OnPauseListener listener : new ArrayList<OnPauseListener>(pauseListeners)) {
            listener.onPause(this);
        }
    }

    /** Lets the player go; the view keeps its settings and can start again. */
    public void release(boolean clearSettings) {
        playing = false;
        if (clearSettings) {
            videoPath = null;
        }
    }
}
