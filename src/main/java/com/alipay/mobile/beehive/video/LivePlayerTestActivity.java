/*
 * A manual test screen that decodes a live or file source with MFLivePlayer in decoder-only mode
 * and renders it into a TextureView. The texture listener keeps a Surface and its size in fields.
 * The start button builds and configures the player only when none exists, then passes the cached
 * surface and starts it. The other buttons act only when a player exists, and each updates the
 * playing flag as it goes. onPause saves that flag so onResume restarts only a player that was
 * playing, and onDestroy stops and releases the player.
 */
package com.alipay.mobile.beehive.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.alipay.mediaflow.MFLivePlayer;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beevideo.R;

public class LivePlayerTestActivity extends Activity
{
    private TextureView textureView;
    /**
     * Assigned when the texture becomes available and nulled when it is destroyed; before the
     * first callback it is null and both dimensions are 0, and those values are what a start press
     * would pass to the player.
     */
    private Surface surface;
    private int surfaceWidth;
    private int surfaceHeight;
    private MFLivePlayer player;
    /**
     * Written in onPause from playing and cleared in onResume, so only one restart follows each
     * pause.
     */
    private boolean resumePending = false;
    /**
     * True after a start or resume press and false after a stop or pause press; the release button
     * leaves it unchanged.
     */
    private boolean playing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player_test);
        textureView = findViewById(R.id.textue_show);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.d("MFlow", "onSurfaceTextureAvailable, dimension=" + i + "x" + i1);
                // The size is kept together with the Surface because setSurface takes all three
                // values, and it is called later from button presses rather than from here.
                surface = new Surface(surfaceTexture);
                surfaceWidth = i;
                surfaceHeight = i1;
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                Log.d("MFlow", "onSurfaceTextureSizeChanged, dimension=" + i + "x" + i1);
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                Log.d("MFlow", "onSurfaceTextureDestroyed");
                // The cached surface is released here, and returning true lets the TextureView
                // release the SurfaceTexture itself.
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A player is built on the first press, or on the first press after release nulls
                // it; later presses reuse it and only resend the surface and restart.
                if (player == null) {
                    player = new MFLivePlayer();
                    player.setParams("https://video-cdn.example/samples/sample_a.mp4", true);
                    player.setOnlyDecoder(true);
                    player.setPcmDataListener(new MFLivePlayer.OnPcmDataListener() {
                        @Override
                        public void onPcmData(byte[] bytes, int channel, int channelLayout, int sampleFormat, int sampleRate, float timeConsume, boolean endOfStream) {

                        }
                    });
                    player.setFrameRenderListener(new MFLivePlayer.OnFrameRenderListener() {
                        @Override
                        public void onFrameRendered(int width, float timeConsume, boolean endOfStream) {

                        }
                    });
                    player.setOnPreparedListener(new MFLivePlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(int i, int i1) {
                            // The two arguments are logged as the width and height of the prepared
                            // stream.
                            LogUtils.info("LivePlayerTestActivity", "onPrepared, width=" + i + ", height=" + i1);
                        }
                    });
                    player.setLooping(true);
                }
                // The current surface is sent on every start press, so a surface recreated since
                // the last press is picked up before playback begins.
                player.setSurface(surface, surfaceWidth, surfaceHeight);
                player.startPlay();
                playing = true;
            }
        });
        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.stopPlay();
                    playing = false;
                }
            }
        });
        findViewById(R.id.btn_release).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.release();
                    // Clearing the reference makes the other buttons skip and makes the next start
                    // press build a new player.
                    player = null;
                }
            }
        });
        findViewById(R.id.btn_pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.pausePlay();
                    playing = false;
                }
            }
        });
        findViewById(R.id.btn_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.resumePlay();
                    playing = true;
                }
            }
        });
        findViewById(R.id.btn_set_surface).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    // Attaches whatever surface is cached now, for example after the texture was
                    // destroyed and made available again.
                    player.setSurface(surface, surfaceWidth, surfaceHeight);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // The player is stopped rather than paused, which is why onResume calls startPlay and
            // not resumePlay.
            player.stopPlay();
            // This is set only when the player was playing, so onResume does not start one
            // that was stopped or paused by a button.
            resumePending = playing;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both checks are needed: the player may have been released by the button while the
        // activity was paused, and the flag is cleared before starting so a later resume does not
        // start it again.
        if (player != null && resumePending) {
            resumePending = false;
            player.startPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // The player is stopped before it is released, and the field is nulled so no later
            // callback touches the released player.
            player.stopPlay();
            player.release();
            player = null;
        }
    }
}
