/*
 * Shows one full-screen "second floor" item, a muted local video, a still image or a GIF, taken
 * from the SecondFloorManager entry, then hands off to SecondFloorManager.open and closes itself.
 * onCreate binds the view stubs and buttons, and showContentView picks a branch by the entry's
 * show type; each branch inflates only the stub it needs. Skip, content taps, video completion or
 * errors and load failures all go through toLandingPage, whose skipEnable flag lets the hand-off
 * run once. The close button finishes without the hand-off. The overridden finish stops playback
 * and picks the closing transition from the skipWithAnimation field set just before it.
 */
package com.milavan.wireless.homepage.view.secondfloor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.imageloader.GifPlayCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.entity.SecondFloorEntry;
import com.milavan.wireless.homepage.view.widget.video.play.GGVideoStateListener;
import com.milavan.wireless.homepage.view.widget.video.view.GGTextureVideoView;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.StringUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class SecondFloorTransformActivity extends BaseFragmentActivity {

    private static final String TAG = "SecondFloorTag";
    private SimpleDraweeView mGifView;
    private ImageView mImageView;
    private GGTextureVideoView mVideoView;
    private ImageView videoCover;

    private ViewStub gifStub;
    private ViewStub imageStub;
    private ViewStub videoStub;
    private ViewStub videoCoverStub;
    private View btnExit;
    private View btnSkip;
    private View titleBarLayout;
    private View coverLayout;

    /**
     * Read by finish() after super.finish(); it starts true so a plain finish() call, not routed
     * through finish(boolean), keeps the bottom-to-top transition.
     */
    private boolean skipWithAnimation = true;
    /**
     * Cleared by the first toLandingPage call, so a later trigger such as a tap after a video
     * error cannot open the landing page a second time.
     */
    private boolean skipEnable = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.setNeedFillActionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_floor);
        gifStub = (ViewStub)findViewById(R.id.second_floor_gif_stub);
        imageStub = (ViewStub)findViewById(R.id.second_floor_image_stub);
        videoStub = (ViewStub)findViewById(R.id.second_floor_mp4_stub);
        videoCoverStub = (ViewStub)findViewById(R.id.video_cover_stub);
        btnExit = findViewById(R.id.btn_exit);
        btnSkip = findViewById(R.id.btn_skip);
        titleBarLayout = findViewById(R.id.title_bar_layout);

        // Offsets the title bar by the status-bar height so the skip and exit buttons start below
        // the status bar area.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams();
        layoutParams.topMargin = DensityUtil.getStatusBarHeight(this);
        titleBarLayout.setLayoutParams(layoutParams);
        // showContentView may already hand off and finish here; initEvent still runs, but
        // skipEnable is then false, so a later skip tap does nothing.
        showContentView();
        initEvent();
    }

    private void initEvent() {
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_SecondFloor", "second_floor_video_skip"
                        , SecondFloorManager.getInstance().getStatisticsParams());
                toLandingPage(false, true);
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_SecondFloor", "second_floor_close_button_click"
                        , SecondFloorManager.getInstance().getStatisticsParams());
                // Closing finishes with the animation and, unlike every other exit here, does not
                // call SecondFloorManager.open.
                finish(true);
            }
        });
    }

    private void showContentView() {
        SecondFloorEntry entry = SecondFloorManager.getInstance().getEntry();
        // With no entry or an empty link there is nothing to show, so the user goes straight to
        // the landing page.
        if (entry == null || StringUtil.isEmpty(entry.getShowLinkUrl())) {
            toLandingPage(false, false);
            return;
        }
        String type = entry.getShowType();
        // TextUtils.equals accepts null, so a missing show type falls through to the log and
        // hand-off below instead of throwing.
        if (TextUtils.equals(type, "video")) {
            showVideoView(entry.getShowLinkUrl(), entry.getLocalBackgroundImage());
            return;
        } else if (TextUtils.equals(type, "image")) {
            showImageView(entry.getShowLinkUrl());
            return;
        }
        MilavanLog.i(TAG, "type must be one video or image...");
        toLandingPage(false, false);
    }

    private void showVideoView(final String videoUrl, String coverUrl) {
        //sdk26时显示封面
        if(Build.VERSION.SDK_INT == 26){
            if(videoCoverStub != null){
                // A ViewStub can be inflated only once; this runs once because showVideoView is
                // reached only from showContentView in onCreate.
                View coverStub = videoCoverStub.inflate();
                coverLayout = coverStub.findViewById(R.id.video_cover_layout);
                videoCover = (ImageView)coverStub.findViewById(R.id.video_cover);
                coverLayout.setVisibility(View.VISIBLE);
                loadCoverImage(coverUrl);
            }
        }

        if (mVideoView == null) {
            mVideoView = (GGTextureVideoView) videoStub.inflate().findViewById(R.id.second_floor_video_view);
        }
        mVideoView.setVisibility(View.VISIBLE);
        try {
            // The link is used as a local file path, not fetched as a URL.
            File videoFile = new File(videoUrl);
            mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Mutes the video as soon as the player is prepared.
                    mp.setVolume(0, 0);
                }
            });
            mVideoView.setVideo(videoFile.getPath());
            mVideoView.setOnPlayStateListener(new GGVideoStateListener() {

                @Override
                public void onFirstVideoFrameRendered() {
                    // 隐藏封面
                    if(coverLayout != null){
                        coverLayout.setVisibility(View.GONE);
                    }
                    MilavanLog.i(TAG, "video first frame rendered...");
                }

                @Override
                public void onPlay() {
                    MilavanLog.i(TAG, "video is start play...");
                }

                @Override
                public void onBuffer() {
                    MilavanLog.i(TAG, "video is buffer...");
                }

                @Override
                public boolean onStopWithExternalError(int arg0) {
                    MilavanLog.i(TAG, "video is stop with error...");
                    MilavanStatistics.ctrlClick("Page_SecondFloor", "video_error"
                            , SecondFloorManager.getInstance().getStatisticsParams());
                    // Player failures reported here end like onError below: a video_error
                    // statistic, then the landing page without animation.
                    toLandingPage(false, false);
                    return true;
                }

                @Override
                public void onPause() {
                    MilavanLog.i(TAG, "video is pause");
                }
            });
            mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    MilavanLog.i(TAG, "video play error...: what: " + what + "...extra: " + extra);
                    MilavanStatistics.ctrlClick("Page_SecondFloor", "video_error"
                            , SecondFloorManager.getInstance().getStatisticsParams());
                    toLandingPage(false, false);
                    return true;
                }
            });
            mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Playing to the end counts as finished and hands off the same way as a skip
                    // or a content tap.
                    MilavanStatistics.ctrlClick("Page_SecondFloor", "second_floor_video_finished"
                            , SecondFloorManager.getInstance().getStatisticsParams());
                    toLandingPage(false, true);
                }
            });
            starVideo();

        } catch (Exception e) {
            // Any exception while wiring or starting the video is logged, counted under
            // second_floor_display, and sends the user to the landing page.
            MilavanLog.i(TAG, e.getMessage());
            MilavanStatistics.ctrlClick("Page_SecondFloor", "second_floor_display"
                    , SecondFloorManager.getInstance().getStatisticsParams());
            toLandingPage(false, false);
        }
    }

    public void starVideo() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    public void stopVideo() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }


    private void showImageView(String imageUrl) {
        // The suffix test is case-sensitive: "a.gif" goes to the GIF loader, while "a.GIF" or
        // "a.png" takes the bitmap path.
        if (imageUrl.endsWith(".gif")) {
            loadGif(imageUrl);
            return;
        }
        loadContentImage(imageUrl);
    }

    private void loadContentImage(String imageUrl) {
        Bitmap bitmap = null;
        try {
            // If decoding yields null, the log line below throws, the catch logs it, bitmap stays
            // null and the check below falls back to the landing page.
            bitmap = BitmapUtils.getPartOfOriginalBitmap(this, imageUrl, false);
            // Logs whole megabytes, truncated: a 1080x1920 ARGB_8888 bitmap has 8,294,400 bytes,
            // which is 8100 KB and is logged as 7.
            MilavanLog.d(TAG, "get bitmap :" + bitmap.getByteCount() / 1024 / 1024);
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }
        if (bitmap != null) {
            showContentBitmap(bitmap);
        } else {
            toLandingPage(false, false);
        }
    }

    private void showContentBitmap(Bitmap bitmap) {
        if (mImageView == null) {
            mImageView = (ImageView) imageStub.inflate().findViewById(R.id.second_floor_pic_view);
        }
        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageBitmap(bitmap);
        // Tapping the picture hands off to the landing page like the skip button.
        setContentClickListener(mImageView);
    }


    /**
     * Same decode as loadContentImage, but a failed cover is only logged; the video still plays
     * without it.
     */
    private void loadCoverImage(String imageUrl) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getPartOfOriginalBitmap(this, imageUrl, false);
            MilavanLog.d(TAG, "get bitmap :" + bitmap.getByteCount() / 1024 / 1024);
        } catch (Exception e) {
            MilavanLog.e(TAG, e.getMessage());
        }
        if (bitmap != null) {
            showCoverBitmap(bitmap);
        }

    }

    private void showCoverBitmap(Bitmap bitmap) {
        // videoCover is null unless the API 26 cover stub was inflated.
        if(videoCover != null){
            videoCover.setImageBitmap(bitmap);
        }
    }

    private void loadGif(String imageUrl) {
        if (mGifView == null) {
            mGifView = (SimpleDraweeView) gifStub.inflate().findViewById(R.id.second_floor_gif_view);
        }
        mGifView.setVisibility(View.VISIBLE);
        // The tap handler is set before loading starts, so the GIF view is clickable while it
        // loads.
        setContentClickListener(mGifView);
        Uri gifUri = BitmapUtils.getLocalGifUri(imageUrl);
        ImageLoaderSupport.getInstance().loadGifFromUri(mGifView, gifUri, new GifPlayCallback(mGifView) {
            @Override
            public void onPlayCompleted() {

            }

            @Override
            public void onPlayStarted() {
                mGifView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPlayFailed(String imageUrl) {
                MilavanLog.i(TAG, "load gif error... " + imageUrl);
                // A GIF failure is the only automatic hand-off that keeps the closing animation.
                toLandingPage(true, false);
            }
        });
    }

    public void setContentClickListener(View view) {
        // Shared by the image and GIF branches; a null view is ignored.
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MilavanStatistics.ctrlClick("Page_SecondFloor", "second_floor_image_click"
                        , SecondFloorManager.getInstance().getStatisticsParams());
                toLandingPage(false, true);
            }
        });
    }

    /**
     * Launch helper for other activities; calling overridePendingTransition(0, 0) right after
     * startActivity suppresses the opening transition.
     */
    public static void startActivity(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, SecondFloorTransformActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(0, 0);
    }

    /**
     * Runs at most once per activity: it clears skipEnable, opens the target through
     * SecondFloorManager.open(this, true) and then finishes with or without animation.
     */
    private void toLandingPage(boolean skipWithAnimation, boolean clicked) {
        if (!skipEnable) {
            return;
        }
        skipEnable = false;
        SecondFloorManager.getInstance().open(this, true);
        finish(skipWithAnimation);
    }

    private void finish(boolean skipWithAnimation) {
        this.skipWithAnimation = skipWithAnimation;
        finish();
    }

    @Override
    public void finish() {
        // Playback is stopped before the activity closes; a failure here is only logged, so
        // finishing still proceeds.
        try {
            if (mVideoView != null) {
                mVideoView.stopPlayback();
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "splash ads video stopPlayback error:" + e.getMessage());
        }
        super.finish();
        // overridePendingTransition has to follow finish() to apply to the closing transition.
        if (skipWithAnimation) {
            overridePendingTransition(R.anim.second_floor_page_enter_from_bottom, R.anim.second_floor_page_exit_to_top);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
