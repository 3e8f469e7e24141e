/*
 * A manual test screen that plays a preview of a source with MFVPreviewPlayer into a TextureView.
 * The player is created at the end of onCreate with the first URL. The texture listener hands it a
 * new Surface whenever the texture becomes available, releasing any earlier one first. The buttons
 * start and stop the preview, and onPause and onResume pause and resume it. onDestroy stops and
 * releases the player, then the surface, and logs how long onPause and onDestroy take.
 */
package com.alipay.mobile.beehive.video;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;

import com.alipay.mediaflow.MFVPreviewPlayer;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beevideo.R;

public class VPreviewTestActivity extends Activity {
    private TextureView textureView;
    private MFVPreviewPlayer previewPlayer;
    private Button playButton;
    private Button stopButton;
    private boolean resumePending = false;
    private Surface previewSurface;
    /**
     * Only the first entry is passed to the player.
     */
    private String[] previewUrls = {
            "https://video-cdn.example/play/sample_b.mp4",
            "http://live-cdn.example/mediaplatform/stream_b_merge.m3u8",
            "http://live-cdn.example/mediaplatform/stream_a_merge.m3u8"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_preview_test_activity);
        textureView = findViewById(R.id.texture_preview);
        playButton = findViewById(R.id.action_play);
        stopButton = findViewById(R.id.action_stop);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                LogUtils.info("[MFlow]VPreviewTestActivity", "onSurfaceTextureAvailable");
                // An earlier Surface is released before it is replaced, so the player only ever
                // gets the newest one.
                if (previewSurface != null) {
                    previewSurface.release();
                }
                previewSurface = new Surface(surfaceTexture);
                // previewPlayer is assigned at the end of onCreate, before the view is attached
                // and this callback can run.
                previewPlayer.setSurface(previewSurface, i, i1);
            }
            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                LogUtils.info("[MFlow]VPreviewTestActivity", "onSurfaceTextureSizeChanged");
            }
            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                LogUtils.info("[MFlow]VPreviewTestActivity", "onSurfaceTextureDestroyed");
                if (previewSurface != null) {
                    previewSurface.release();
                    previewSurface = null;
                }
                // Returning true leaves the release of the SurfaceTexture to the TextureView; only
                // the wrapping Surface is released here.
                return true;
            }
            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (previewPlayer != null)
                    previewPlayer.startPreview();
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (previewPlayer != null)
                    previewPlayer.stopPreview();
            }
        });

        // The player is created after the listeners are registered, but the listeners cannot fire
        // until onCreate has returned.
        previewPlayer = new MFVPreviewPlayer();
        previewPlayer.setParams(previewUrls[0], true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The wall-clock start time is used to log how long pausing the preview takes.
        long begin = System.currentTimeMillis();
        if (previewPlayer != null) {
            previewPlayer.pausePreview();
            // The flag is set whenever a player exists, whether or not a preview was running, so
            // onResume always calls resumePreview on it.
            resumePending = true;
        }
        LogUtils.info("[MFlow]VPreviewTestActivity", "onPause cost " + (System.currentTimeMillis() - begin) + " ms");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            if (previewPlayer != null)
                previewPlayer.resumePreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        long begin = System.currentTimeMillis();
        if (previewPlayer != null) {
            previewPlayer.stopPreview();
            previewPlayer.release();
            previewPlayer = null;
        }
        // The surface is released after the player, which was last given this surface, has been
        // stopped and released.
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        LogUtils.info("[MFlow]VPreviewTestActivity", "onDestroy cost " + (System.currentTimeMillis() - begin) + " ms");
    }
}
