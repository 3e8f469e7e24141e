/*
 * A manual test screen that hosts one BeeVideoPlayerViewWrapper in a container and drives it from
 * buttons. setupPlayer builds a UI config and a video config from a builder for the current URL,
 * attaches a logging listener, hands both configs to the view and moves to the next URL. It runs
 * once in onCreate and again before each start, so successive starts cycle through the URL list.
 * Playback paused by onPause, or by the floating window being removed for BACKGROUND, is marked in
 * resumePending and restarted in onResume. onDestroy leaves the floating window, stops and
 * destroys the view.
 */
package com.alipay.mobile.beehive.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.utils.floating.DefaultFloatingListener;
import com.alipay.mobile.beehive.utils.floating.FloatingParams;
import com.alipay.mobile.beehive.video.base.BeeVideoPlayerBuilder;
import com.alipay.mobile.beehive.video.base.UIConfig;
import com.alipay.mobile.beehive.video.base.VideoConfig;
import com.alipay.mobile.beehive.video.h5.BeeVideoPlayerViewWrapper;
import com.alipay.mobile.beehive.video.listeners.DefaultBeeVideoPlayerListener;
import com.alipay.mobile.beevideo.R;

public class TestActivity extends Activity {

    private LinearLayout playerContainer;
    private Button createPlayerButton;
    private Button destroyPlayerButton;
    private Button floatingWindowButton;
    private Button innerViewButton;
    private Button playButton;
    private Button pauseButton;
    private Button stopButton;
    private BeeVideoPlayerViewWrapper playerView;
    private UIConfig uiConfig;
    private VideoConfig videoConfig;
    /**
     * setupPlayer cycles through these sources in order and wraps back to the first.
     */
    private String[] videoUrls = new String[]{
            "https://video-cdn.example/play/sample_b.mp4",
            "http://live-cdn.example/mediaplatform/stream_a_merge.m3u8",
            "artp://live-artp.example/mediaplatform/stream_c?auth_key=YOUR_AUTH_KEY&viewer_id=YOUR_VIEWER_ID"
    };
    /**
     * Index of the URL that the next setupPlayer call uses; it is always kept in the range 0 to
     * videoUrls.length - 1.
     */
    private int urlIndex = 0;
    /**
     * Set only when a playing view was paused by onPause or by a BACKGROUND floating removal, and
     * consumed by onResume.
     */
    private boolean resumePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test_video);
        playerContainer = findViewById(R.id.ll_player_container);
        playButton = findViewById(R.id.action_play);
        pauseButton = findViewById(R.id.action_pause);
        stopButton = findViewById(R.id.action_stop);
        createPlayerButton = findViewById(R.id.action_create_player);
        destroyPlayerButton = findViewById(R.id.action_destroy_player);
        floatingWindowButton = findViewById(R.id.action_switch_to_floating_window);
        innerViewButton = findViewById(R.id.action_switch_to_inner_view);

        // The same view is reused for the activity's whole life; only onDestroy nulls it.
        playerView = new BeeVideoPlayerViewWrapper(this, "123");
        playerContainer.addView(playerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    // The view is reconfigured before every play press, so each press advances to
                    // the next URL instead of replaying the current one.
                    setupPlayer();
                    playerView.startPlay(0L);
                }
            }
        });

        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    playerView.pausePlay();
                }
            }
        });

        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    // The view is destroyed but stays in the container; a later play press
                    // reconfigures it and starts it again.
                    playerView.stopPlay();
                    playerView.destroyPlay();
                }
            }
        });

        createPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playerView != null) {
                    playerView.stopPlay();
                    playerView.destroyPlay();
                }
                // The view is always reconfigured after the optional teardown, so the new start
                // uses the next URL.
                setupPlayer();
                playerView.startPlay(0L);
            }
        });

        destroyPlayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same view is detached and attached again with full-size layout, then
                // reconfigured and started.
                playerContainer.removeAllViews();
                playerContainer.addView(playerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                setupPlayer();
                playerView.startPlay(0L);
            }
        });

        floatingWindowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.enterFloatingWindow(new DefaultFloatingListener() {
                    @Override
                    public void onFloatingViewRemoved(View view, FloatingParams.RemovedReason reason) {
                        // Only removal for BACKGROUND pauses and marks for resume; any other
                        // reason, such as USER, leaves playback as it is.
                        if (reason == FloatingParams.RemovedReason.BACKGROUND) {
                            if (playerView != null && playerView.isPlaying()) {
                                playerView.pausePlay();
                                resumePending = true;
                            }
                        }
                    }
                });
            }
        });

        innerViewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerView.exitFloatingWindow(FloatingParams.RemovedReason.USER);
            }
        });

        // This first call uses index 0 and advances it, so the first play press loads videoUrls[1]
        // and the next loads videoUrls[2]; after that the list wraps back to 0.
        setupPlayer();
    }

    private void setupPlayer() {
        // A new builder is made on each call, so no option carries over from an earlier
        // configuration.
        BeeVideoPlayerBuilder builder = new BeeVideoPlayerBuilder();
        builder.setLoopCount(1);  // loop count.
        builder.forceUseLocalStorage();
        builder.setMuteWhenStartPlaying(true);
        builder.setNeedBottomToolBar(false, false);
        builder.setNeedCenterPlayBtn(false, false);
        builder.setNeedBottomToolBar(false, true);
        builder.setAlwaysShowBottomBar(true);
        builder.setNeedBottomToolBar(false, true);
        builder.setNeedPlayBtnOrMuteBtn(false, true);
        builder.setAlwaysShowBottomBar(true);
        builder.setHandleTouchEvent(false);
        builder.setMobileNetHintLevel(2);

        builder.setNeedSliceProgressBar(false);
        builder.setSeekbarForeColor("#FF0000");

        // Both configs come from the one builder: the UI options set on it are followed by
        // buildUIConfig, and the video options by buildVideoConfig.
        uiConfig = builder.setNeedCloseBtn(false, 0, true)
                .setNeedBufferingView(true) //set show buffer view.
                .setToolbarStyle(false, true, false)
                .showFirstFrameAsPoster(false)
                .setPlaceHolderDrawable("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596452458895&di=37bca4085d21676d7947b8b5ed663d5e&imgtype=0&src=http%3A%2F%2Fa0.att.hudong.com%2F56%2F12%2F01300000164151121576126282411.jpg", null)
                .setMobileNetPromptBackgroundUrl("https://assets.example/basement/mobile_net_prompt.png")
                .setPlayerStoppedCoverUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1596452458895&di=e8d8fb61afbbfe82fa41c74bd115e819&imgtype=0&src=http%3A%2F%2Fa3.att.hudong.com%2F14%2F75%2F01300000164186121366756803686.jpg")
                .buildUIConfig();
        // The video id is the URL picked by urlIndex.
        videoConfig = builder.setVideoId(videoUrls[urlIndex])
                .setBusinessId("HomeFooter")
                .setKeepScreenOn(false)
                .setNeedContentSecurity(false)
                .forceUseLocalStorage()
                .buildVideoConfig();
        // playMode is written on the config object after it was built, before the object is handed
        // to the view.
        videoConfig.playMode = "live";
        // The listener and configs are applied only when the view exists, but the URL index below
        // still advances.
        if (playerView != null) {
            playerView.setUserPlayerListener(new DefaultBeeVideoPlayerListener() {
                @Override
                public void playerPlayCompletion() {
                    LogUtils.d("TestActivity", "playerPlayCompletion");
                }

                @Override
                public void playerError(int i, String s, Bundle bundle) {
                    LogUtils.d("TestActivity", "playerError, code=" + i + ", desc=" + s);
                }

                @Override
                public void playerStopped() {
                    LogUtils.d("TestActivity", "playerStopped");
                }

                @Override
                public void onProgressUpdate(long time, long bufferDuration, long duration) {
                    LogUtils.d("TestActivity", "onProgressUpdate, time=" + time + ", duration=" + duration);
                }
            });
            // The listener is set on each call, just before the new configs are applied.
            playerView.setPlayerConfig(videoConfig, uiConfig, true);
        }

        // Wraps around: with three URLs, index 2 becomes 3, which fails the bound check and resets
        // to 0.
        urlIndex++;
        if (urlIndex >= videoUrls.length) {
            urlIndex = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing view is paused and marked, so a view that the user stopped or paused
        // stays that way after resume.
        if (playerView != null && playerView.isPlaying()) {
            playerView.pausePlay();
            resumePending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumePending) {
            resumePending = false;
            if (playerView != null) {
                // Playback restarts with startPlay(0L) on the existing config; setupPlayer is not
                // called here, so the URL stays the same.
                playerView.startPlay(0L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            // The view leaves any floating window before it is stopped and destroyed. Nulling the
            // field makes the null-checked paths skip the view afterwards.
            playerView.exitFloatingWindow(FloatingParams.RemovedReason.BACKGROUND);
            playerView.stopPlay();
            playerView.destroyPlay();
            playerView = null;
        }
    }
}
