package com.milavan.wireless.im.module.media;

import android.media.MediaPlayer;

import com.milavan.wireless.im.IEngineCallback;
import com.milavan.wireless.im.support.L;

import java.util.Map;

/**
 * The engine's default player of voice messages, on Android's MediaPlayer.
 */
public class MediaPlayerProxy implements IMediaPlayerModule {
    private static final String TAG = "MediaPlayerProxy";

    private final Map<String, Object> extra;
    private final IEngineCallback callback;
    private final L log;
    private MediaPlayer player;

    public MediaPlayerProxy(Map<String, Object> extra, IEngineCallback callback, L log) {
        this.extra = extra;
        this.callback = callback;
        this.log = log;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return true;
    }

    @Override
    public synchronized void play(String source, final Runnable onFinish) {
        stop();
        player = new MediaPlayer();
        MediaPlayer.OnCompletionListener done = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        };
        player.setOnCompletionListener(done);
        try {
            player.setDataSource(source);
            player.prepare();
            player.start();
        } catch (Exception e) {
            log.w(TAG, "Failed to play " + source, e);
            done.onCompletion(player);
        }
    }

    @Override
    public synchronized void stop() {
        if (player == null) {
            return;
        }
        try {
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            log.w(TAG, "Failed to stop the player", e);
        }
        player.release();
        player = null;
    }

    @Override
    public void recycle() {
        stop();
    }
}
