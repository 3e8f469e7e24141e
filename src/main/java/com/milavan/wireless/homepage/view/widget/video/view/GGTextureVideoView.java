package com.milavan.wireless.homepage.view.widget.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.milavan.wireless.homepage.view.widget.video.play.GGVideoStateListener;

/**
 * Plays a local video file (the second floor's transition video) and tells its state listener when
 * it plays, pauses, buffers, renders its first frame or stops on an error.
 */
public class GGTextureVideoView extends VideoView {

    private GGVideoStateListener playStateListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;

    public GGTextureVideoView(Context context) {
        this(context, null);
    }

    public GGTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GGTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (playStateListener != null) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        playStateListener.onFirstVideoFrameRendered();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        playStateListener.onBuffer();
                    }
                }
                return false;
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The view is already in its error state here, so the position is read from the
                // player itself. The state listener may take the error over; otherwise the error
                // listener gets it.
                int position;
                try {
                    position = mp.getCurrentPosition();
                } catch (IllegalStateException e) {
                    position = getCurrentPosition();
                }
                if (playStateListener != null && playStateListener.onStopWithExternalError(position)) {
                    return true;
                }
                return errorListener != null && errorListener.onError(mp, what, extra);
            }
        });
    }

    public void setVideo(String path) {
        setVideoPath(path);
    }

    public void setOnPlayStateListener(GGVideoStateListener listener) {
        this.playStateListener = listener;
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.errorListener = l;
    }

    @Override
    public void start() {
        super.start();
        if (playStateListener != null) {
            playStateListener.onPlay();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (playStateListener != null) {
            playStateListener.onPause();
        }
    }
}
