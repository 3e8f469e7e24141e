/*
 * Wraps a muted, non-looping TaoLiveVideoView with a cover ImageView stacked above it, and starts
 * or pauses playback in response to view lifecycle, visibility and broadcasts. Playback only
 * starts once a banner-pager broadcast has delivered a pids string containing this view's pid, and
 * only on Wi-Fi when the 4G config switch is not on. The start and pause listeners share
 * playStartTime to log how long each playback ran. needRestorePlayer carries a playing state
 * across detach and reattach, and the broadcast receiver is registered on attach and unregistered
 * on detach.
 */
package com.taobao.alimama.component.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.alimama.cpm.ifs.NEW_IfsCommitter;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.alimama.utils.ComponentBinder;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 广告视频播放器组件
 *
 */
public class CpmVideoView extends FrameLayout {

  private static final String TAG = "CpmVideoView";

  private TaoLiveVideoView videoView;
  private ImageView coverImage;
  private String videoUrl;
  private String pid;
  /**
   * Set on detach when the player was playing, so the next attach resumes through startVideo; it
   * is cleared once used.
   */
  private boolean needRestorePlayer = false;
  private String ifsUrl;
  /**
   * Last pid list received from the banner broadcast; it starts empty, so startVideo refuses to
   * play until such a broadcast arrives.
   */
  private String pids = "";
  /**
   * Uptime in milliseconds of the latest start, or -1 when no playback is being timed; the start
   * listener writes it and the pause listener consumes it.
   */
  private long playStartTime = -1;

  private String ifsHash;

  public CpmVideoView(@NonNull Context context) {
    super(context);
    init();
  }

  public CpmVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CpmVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    videoView = new TaoLiveVideoView(getContext());
    videoView.setMuted(true);
    videoView.setLooping(false);
    TaoLiveVideoViewConfig config = new TaoLiveVideoViewConfig("AdSdkCpm");
    config.mScenarioType = 2;
    config.mRenderType = 2;
    config.mConfigGroup = "AdSdkCpm";
    config.mPlayerType = 3;
    config.mbShowNoWifiToast = false;
    videoView.initConfig(config);
    videoView.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(IMediaPlayer iMediaPlayer, int error_code, int extra) {
        // An error pauses and releases the player before logging the URL, error code, extra and
        // pid.
        pauseVideo();
        UserTrackLogs.trackAdLog("video_component_error", "videoURL=" + videoUrl, "error_code=" + error_code, "extra=" + extra,"pid=" + pid);
        return false;
      }
    });

    videoView.registerOnStartListener(new TaoLiveVideoView.OnStartListener() {
      @Override
      public void onStart(IMediaPlayer iMediaPlayer) {
        TaoLog.Logd(TAG, "onMediaStart " + pid);
        playStartTime = SystemClock.uptimeMillis();
        // The cover is hidden 200 ms after playback starts rather than at once, and only if it is
        // currently showing.
        if (coverImage.getVisibility() == View.VISIBLE) {
          postDelayed(new Runnable() {
            @Override
            public void run() {
              coverImage.setVisibility(View.GONE);
            }
          }, 200);
        }
      }
    });

    videoView.registerOnPauseListener(new TaoLiveVideoView.OnPauseListener() {
      @Override
      public void onPause(IMediaPlayer iMediaPlayer) {
        TaoLog.Logd(TAG, "onMediaPause " + pid);
        // Logs at most once per start, because the time resets to -1 after reporting and a
        // repeated pause then records nothing. For example, a start at uptime 10000 and a pause at
        // 13500 give play_duration=3500.
        if (playStartTime != -1) {
          long playDuration = SystemClock.uptimeMillis() - playStartTime;
          UserTrackLogs.trackAdLog("cpm_video_statistics", "play_duration=" + playDuration, "video_url=" + videoUrl, "ifs_url=" + ifsUrl, "pid=" + pid,"ifs_hash=" + ifsHash);
          ComponentBinder.logEvent("cpm_video_statistics", "play_duration=" + playDuration, "video_url=" + videoUrl, "ifs_url=" + ifsUrl, "pid=" + pid,"ifs_hash=" + ifsHash);
          playStartTime = -1;
        }
      }
    });

    LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // The player goes in at index 0 and the cover at index 1, so the cover draws on top and hides
    // the video until the start listener hides it.
    addView(videoView, 0, layoutParams);

    coverImage = new ImageView(getContext());
    coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
    addView(coverImage, 1, layoutParams);

  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
    // Stores the URL for logging and hands it to the player; this does not start playback.
    if (videoView != null) {
      videoView.setVideoPath(videoUrl);
    }
  }

  public void setCoverImage(Bitmap coverImageBitmap) {
    coverImage.setImageDrawable(new BitmapDrawable(coverImageBitmap));
  }

  public void setPid(String pid) {
    this.pid = pid;
  }

  public void setIfsUrl(String ifsUrl) {
    this.ifsUrl = ifsUrl;
    // The hash is computed once here, so each pause report can include it.
    ifsHash = NEW_IfsCommitter.hashUrl(ifsUrl);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Resumes playback paused by the previous detach; startVideo still applies its pid and network
    // checks.
    if (videoView != null && needRestorePlayer) {
      startVideo();
      needRestorePlayer = false;
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_SCREEN_OFF);
    filter.addAction(Intent.ACTION_USER_PRESENT);
    filter.addAction("action_banner_pager_selected");

    // Registered on every attach and unregistered on detach, so events arrive only while the view
    // is attached.
    getContext().registerReceiver(mReceiver, filter);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    TaoLog.Logd(TAG, "onDetachedFromWindow");
    // Only a player that was actually playing is marked for restore.
    if (videoView != null && videoView.isPlaying()) {
      TaoLog.Logd(TAG, "onDetachedFromWindow needRestorePlayer");
      needRestorePlayer = true;
      pauseVideo();
    }

    // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
    // caught and logged so that detach can finish.
    try {
      getContext().unregisterReceiver(mReceiver);
    } catch (Exception e) {
      TaoLog.Loge(TAG, "unregister receiver error=" + e);
    }
  }

  @Override
  protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (videoView == null) {
      return;
    }
    // Becoming visible tries to play; any other visibility pauses, but only when the player is
    // playing.
    if (visibility == VISIBLE) {
      TaoLog.Logd(TAG, "onVisibilityChanged try to play " + pid);
      startVideo();
    } else {
      if (videoView.isPlaying()) {
        TaoLog.Logd(TAG, "onVisibilityChanged pause " + pid);
        pauseVideo();
      }
    }
  }

  private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (videoView == null) {
        return;
      }
      String action = intent.getAction();
      // Screen off pauses and shows the cover again, and user present (unlock) tries to resume.
      if (Intent.ACTION_SCREEN_OFF.equals(action)) {
        TaoLog.Logd(TAG, "ACTION_SCREEN_OFF pause " + pid);
        pauseVideo();
        coverImage.setVisibility(VISIBLE);
      } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
        startVideo();
      } else if ("action_banner_pager_selected".equals(action)) {
        // The broadcast's pids replace the stored list before startVideo runs, because startVideo
        // checks that list. A list that is empty or lacks this pid pauses instead.
        String pids = intent.getStringExtra("pids");
        CpmVideoView.this.pids = pids;
        if (!TextUtils.isEmpty(pids) && pids.contains(pid)) {
          TaoLog.Logd(TAG, "broadcast try to play " + pid);
          startVideo();
        } else {
          TaoLog.Logd(TAG, "broadcast try to pause " + pid);
          pauseVideo();
        }
      }
    }
  };

  private void pauseVideo() {
    if (videoView != null) {
      videoView.pause();
      // Every pause path also releases the player with release(false).
      videoView.release(false);
    }
  }

  private void startVideo() {
    if (videoView == null) {
      return;
    }

    // Returns early when the player is already playing, so repeated visibility and broadcast calls
    // do nothing.
    if (videoView.isPlaying()) {
      return;
    }

    // Plays only when the stored pids string contains this pid.
    if (pids == null || pids.isEmpty() || !pids.contains(pid)) {
      return;
    }
    // The switch defaults to "on", which plays on any network; any other value limits playback to
    // Wi-Fi.
    String cpm_play_video_for_4g = OrangeConfig.getInstance().getConfig("alimama_ad", "cpm_play_video_for_4g", "on");
    if (TextUtils.equals("on", cpm_play_video_for_4g)) {
      videoView.start();
    } else {
      ConnectivityManager connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivityManager.getActiveNetworkInfo();
      // No active network counts as not Wi-Fi, so the cover is shown instead of playing.
      boolean playVideo = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
      if (playVideo) {
        TaoLog.Logd(TAG, "video is about to play " + pid);
        videoView.start();
      } else {
        coverImage.setVisibility(VISIBLE);
      }
    }
  }
}
