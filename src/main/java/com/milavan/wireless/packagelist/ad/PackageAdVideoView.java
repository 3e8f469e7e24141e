/*
 * Shows an ad as a looping video in a 16:9 frame, with a cover image until playback starts and a
 * button that toggles sound. Callers pass URLs. Once the view has a width, its height is set from
 * that width, the cover loads and the video is downloaded to a file. Playback starts only when
 * both the downloaded file and the TextureView's surface exist, so whichever arrives second
 * triggers startPlayback. Destroying the surface, or a call from the caller, runs release, which
 * frees the player and surfaces; pause and resume act on the current player.
 */
package com.milavan.wireless.packagelist.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderFacade;
import com.milavan.wireless.downloader.DownloadManager2;
import com.milavan.wireless.downloader.config.DownloadConfig;
import com.milavan.wireless.downloader.listener.CNDownloaderListener;

import java.io.File;

public class PackageAdVideoView extends FrameLayout {
    private static final String TAG = "PackageAdVideoView";
    private static final String BIZ_NAME = "package";
    private static final String MODULE_NAME = "adVideo";
    private TextureView textureView;
    private ImageView coverImage;
    private ImageView voiceSwitch;
    /**
     * Starts true so playback begins silent. The click handler flips it, but updateVolume does
     * nothing without a player, so a flip made before playback only takes effect when
     * startPlayback reads it.
     */
    private boolean muted = true;
    /**
     * Set when the TextureView's surface becomes available and cleared by release; startPlayback
     * needs it non-null.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * Set on the UI thread once the download succeeds; it is the other precondition for
     * startPlayback.
     */
    private File videoFile;
    private MediaPlayer mediaPlayer;

    public PackageAdVideoView(@NonNull Context context) {
        this(context, null);
    }

    public PackageAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageAdVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }

    /**
     * Inflates the layout into this frame and wires the two listeners that drive state: the sound
     * toggle and the surface lifecycle.
     */
    private void inflateView() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_ad_video_view_layout, this, true);
        textureView = findViewById(R.id.video_view);
        coverImage = findViewById(R.id.iv_cover_image);
        voiceSwitch = findViewById(R.id.iv_voice_switch);
        voiceSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                muted = !muted;
                updateVolume(muted);
            }
        });
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                // Playback needs both this texture and the downloaded file; if the file is already
                // here this call starts playback, otherwise the download callback will.
                mSurfaceTexture = surface;
                startPlayback();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // Frees the player and both surfaces; returning false tells TextureView not to
                // release the texture itself, since release already did.
                release();
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        });
    }

    /**
     * Null or empty URLs are ignored, and loading waits for adjustHeightAndRun so it happens after
     * sizing.
     */
    public void setCoverImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        adjustHeightAndRun(new Runnable() {
            @Override
            public void run() {
                loadCoverImage(url);
            }
        });
    }

    /**
     * Either URL may be empty and is then skipped; both steps run only after the view has a
     * non-zero width.
     */
    public void setVideoUrl(String videoUrl, String coverImageUrl) {
        adjustHeightAndRun(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(coverImageUrl)) {
                    loadCoverImage(coverImageUrl);
                }
                if (!TextUtils.isEmpty(videoUrl)) {
                    downloadVideo(videoUrl);
                }
            }
        });
    }

    /**
     * Submits the download tagged with this view's biz and module names. Failures, empty paths and
     * missing files are ignored, which leaves the cover showing.
     */
    private void downloadVideo(String url) {
        DownloadManager2 downloadManager = DownloadManager2.getInstance(ServiceLocator.instance.getEnv2().getApplication());
        DownloadConfig config = new DownloadConfig();
        config.bizName = BIZ_NAME;
        config.moduleName = MODULE_NAME;
        config.setUrl(url);
        downloadManager.submit(config, new CNDownloaderListener() {
            @Override
            public void onSuccess(String totalName, String path, boolean isCache) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                // videoFile is set and playback is tried on the UI thread, where the surface
                // callbacks also run, so both preconditions are read on one thread.
                ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                    @Override
                    public void run() {
                        videoFile = file;
                        startPlayback();
                    }
                });
            }

            @Override
            public void onFail(String url) {

            }
        });
    }

    /**
     * Posts the task so it runs after layout, then sets the height to width × 9/16 before running
     * it; for example, width 1080 gives 1080 / 1.7777778 = 607.5, truncated to 607. If the width
     * is still 0 when the post runs, neither the height nor the task is applied.
     */
    private void adjustHeightAndRun(Runnable task) {
        post(new Runnable() {
            @Override
            public void run() {
                int width = getWidth();
                if (width > 0) {
                    int height = (int) (width / (16f / 9f));
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = height;
                    if (task != null) {
                        task.run();
                    }
                }
            }
        });
    }

    /**
     * Does nothing unless the file exists and a surface texture is ready. It builds a new looping
     * player, applies the mute state, binds a fresh Surface and prepares asynchronously. Once
     * prepared, the player starts, and 200 ms later the cover is hidden and the sound toggle
     * shown. Any exception is logged and playback is not started.
     */
    private void startPlayback() {
        if (videoFile != null && videoFile.exists() && mSurfaceTexture != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setLooping(true);
                // The player now exists, so the current muted flag and its icon apply from the
                // start.
                updateVolume(muted);
                Surface surface = new Surface(mSurfaceTexture);
                setSurface(surface);
                mediaPlayer.setDataSource(getContext(), Uri.parse(videoFile.getAbsolutePath()));
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        textureView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                coverImage.setVisibility(GONE);
                                voiceSwitch.setVisibility(VISIBLE);
                            }
                        }, 200);
                    }
                });
                mediaPlayer.prepareAsync();

            } catch (Throwable e) {
                ServiceLocator.instance.getLog2().e(TAG, "open file error", e);
            }
        }
    }

    /**
     * Releases the previous Surface before replacing it, then attaches the new one to the player
     * if there is one.
     */
    private void setSurface(Surface surface) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(mSurface);
        }
    }

    /**
     * Acts only on an existing player; before playback begins this call has no effect.
     */
    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Restarts the player only when it exists and is not already playing.
     */
    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Each resource is released only if present and then set to null, so a second call does
     * nothing more; afterwards startPlayback needs a new surface texture before it can play again.
     */
    public void release() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Maps muted to volume 0 or 1 on both channels and swaps the toggle icon; with no player,
     * neither the volume nor the icon changes.
     */
    private void updateVolume(boolean muted) {
        if (mediaPlayer != null) {
            float volume = muted ? 0 : 1;
            mediaPlayer.setVolume(volume, volume);
            if (muted) {
                voiceSwitch.setImageResource(R.drawable.package_ad_video_view_icon_silence);
            } else {
                voiceSwitch.setImageResource(R.drawable.package_ad_video_view_icon_voiced);
            }
        }
    }

    /**
     * An empty URL hides the cover. URLs ending in gif go to the loader that binds straight to the
     * ImageView. Others load a bitmap whose callback sets it on the UI thread. A failed load
     * leaves the cover as it was.
     */
    private void loadCoverImage(String url) {
        if (TextUtils.isEmpty(url)) {
            coverImage.setVisibility(GONE);
        } else {
            coverImage.setVisibility(VISIBLE);
            if (url.endsWith("gif")) {
                ImageLoaderFacade.getInstance().loadImageWithListener(coverImage, url, null);
            } else {
                ImageLoaderFacade.getInstance().loadImage(url, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String s) {
                        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(new Runnable() {
                            @Override
                            public void run() {
                                coverImage.setImageBitmap(bitmap);
                            }
                        });
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            }
        }
    }

}
