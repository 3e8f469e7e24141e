/*
 * Loads a splash ad through AdResourceProcessor and hands it to one waiting caller, either when
 * the load finishes or when a timeout elapses. preloadRtb stores the launch type and starts
 * loadAds, and requestRtbSplash or waitForResourceReady then registers a CompletedCallback as a
 * Message. The load callback, the waiting call and the timeout runnable share the ad, a completion
 * flag and the pending Message. The flag and the Message change only under the controller's lock,
 * so at most one path claims a given Message. ResourceReadyHandler delivers the Message by
 * unpacking the ad from its bundle, and a null load result is stored as the EMPTY_AD sentinel.
 */
package com.milavan.wireless.homepage.rpc.rtb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.homepage.view.util.DisplayAdLogUtils;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.taobao.orange.OrangeConfig;

import java.io.File;

/**
 * milavan rtb提供广告的入口
 * 
 */
public class CnRtbAdController {
  public static final String TAG = "CnRtbAdController";
  /**
   * Message what value for a waiter; ResourceReadyHandler acts only on messages with this value.
   */
  public static final int MSG_WAIT_RESOURCE = 1;
  /**
   * Download directory handed to AdResourceProcessor; it ends in a separator so that file names
   * can be appended to it.
   */
  public static final String cacheDir = MilavanApplication.getInstance().getExternalFilesDir("rtb_ad")
    + File.separator;
  /** Where the prefetched splash materials are kept, as success_<id>.<ext> files. */
  public static final String prefetchCacheDir = String.valueOf(MilavanApplication.getInstance().getExternalFilesDir("rtb_ad_prefetch"));
  public static final String prefetchFileDir = prefetchCacheDir;
  /**
   * Sentinel for a load that returned no ad; the code checks it by identity, so a fresh
   * SplashAdsDTO would not count as empty.
   */
  public static final SplashAdsDTO EMPTY_AD = new SplashAdsDTO();
  /** The same sentinel under the names the splash code and the resource processor use. */
  public static final SplashAdsDTO EMPTY_DTO = EMPTY_AD;
  public static final SplashAdsDTO emptyAdInfo = EMPTY_AD;

  /**
   * Holds the one waiter's Message, set only while a load is still running; a later
   * waitForResourceReady replaces it, and the earlier waiter's timeout then finds a different
   * Message and does nothing.
   */
  private volatile Message waitingMessage;
  private AdResourceProcessor resourceProcessor;
  /**
   * Written before the lock that sets loadCompleted, so a reader that sees loadCompleted true
   * under the lock also sees this load's ad; null until a load first completes and again after
   * clearAds.
   */
  private volatile SplashAdsDTO ad;
  /** Set when the load started last has completed; ad may still hold an earlier launch's ad. */
  private boolean loadCompleted;
  private final Context appContext;
  /**
   * Gates only getAds; the other getters and waitForResourceReady ignore it.
   */
  private boolean enable = false;
  private Handler handler;
  /**
   * Launch type stored by preloadRtb and reused by loadAds and getCachedSplash.
   */
  private boolean isColdLaunch;

  /**
   * The no-argument Handler binds to the Looper of the constructing thread, so that thread must
   * have one, and callbacks run there.
   */
  public CnRtbAdController(Context appContext) {
    this.appContext = appContext;
    resourceProcessor = new AdResourceProcessor(this.appContext, cacheDir);
    handler = new ResourceReadyHandler();
  }

  public void loadAds() {
    final long startTime = System.currentTimeMillis();
    // Cleared under the lock before the load starts, so a waiter arriving now waits for this load
    // instead of taking the previous ad.
    synchronized (this) {
      loadCompleted = false;
    }
    resourceProcessor.loadAds(new AdResourceProcessor.OnDownloadCallback() {
      @Override
      public void onCompleted(final SplashAdsDTO ads) {
        Log.d(TAG, "CnRtbAdController loadads onCompleted: " + JSON.toJSONString(ads));
        DisplayAdLogUtils.uploadLog("splash_rtb_request_complete");
        // Null becomes EMPTY_AD, so a completed load leaves ad non-null and the loaded check in
        // waitForResourceReady can tell no ad from not loaded.
        if (ads == null) {
          ad = EMPTY_AD;
          DisplayAdLogUtils.uploadLog("splash_rtb_is_empty");
        } else {
          ad = ads;
        }
        final Message message;
        // Setting the flag and taking the Message in one locked step pairs with
        // waitForResourceReady: a waiter either sees the flag and sends itself, or its Message is
        // taken here, never both.
        synchronized (CnRtbAdController.this) {
          loadCompleted = true;
          message = waitingMessage;
          waitingMessage = null;
        }
        Log.d(TAG, "CnRtbAdController onCompleted: waitResMsg:" + String.valueOf(message));
        if (message != null) {
          Log.d(TAG, "CnRtbAdController loadads sendMsg: " + message.what);
          // adData is the key ResourceReadyHandler reads.
          Bundle data = new Bundle();
          data.putParcelable("adData", ad);
          message.setData(data);
          long currentTime = System.currentTimeMillis();
          Log.d(TAG, "CnRtbAdController before wait min load time ");
          // Spins on the clock until more than getMinLoadTime() ms have passed since loadAds
          // began; with 500 and a load done at 120 ms it spins about 380 ms more, and a load done
          // at 700 ms does not spin.
          while (currentTime - startTime <= getMinLoadTime()) {
            currentTime = System.currentTimeMillis();
          }
          DisplayAdLogUtils.uploadLog("splash_rtb_callback_direct");
          Log.d(TAG, "CnRtbAdController after wait min load time ");
          // Drops everything queued on the handler, including the timeout runnable from
          // waitForResourceReady, before putting the waiter at the front of the queue.
          handler.removeCallbacksAndMessages(null);
          handler.sendMessageAtFrontOfQueue(message);
        } else {
          DisplayAdLogUtils.uploadLog("splash_rtb_wait_callback");
        }
      }
    }, isColdLaunch);
  }

  /** Starts loading the splash for this launch; requestRtbSplash then waits for it. */
  public void preloadRtb(boolean isColdLaunch) {
    this.isColdLaunch = isColdLaunch;
    loadAds();
  }

  /** Loads the splash ahead, so that its material is in the processor's cache for a later launch. */
  public void prefetchRtb(boolean isColdLaunch) {
    preloadRtb(isColdLaunch);
  }

  public void requestRtbSplash(CompletedCallback callback, long outtime, boolean isColdLaunch) {
    waitForResourceReady(callback, outtime);
  }

  /** The splash of the last load as it came: null before it completes, EMPTY_AD when it had none. */
  public SplashAdsDTO getCurrentSplash() {
    return ad;
  }

  /** A splash whose material the processor already holds, or null. */
  public SplashAdsDTO getCachedSplash() {
    return resourceProcessor.getAvailableAd(isColdLaunch);
  }

  /** A real rtb splash was ready, so an ad shown instead of it took its place. */
  public boolean needReportOccupied() {
    return ad != null && ad != EMPTY_AD;
  }

  private long getMinLoadTime() {
    // Minimum ms from loadAds to delivery, read from OrangeConfig under Page_CNHome and
    // rtb_mini_load_time, with a default of 500.
    String timeString = OrangeConfig.getInstance().getConfig("Page_CNHome", "rtb_mini_load_time", "500");
    long result = 0;
    // An unparsable value leaves 0, so there is no minimum wait.
    try {
      result = Long.parseLong(timeString);
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * 获取广告
   * 
   * @return null, 需要自行处理fallback
   */
  public SplashAdsDTO getAds() {
    // Returns null when disabled, when the load found nothing (EMPTY_AD), or while ad is still
    // null.
    if (!enable) {
      return null;
    }
    MilavanLog.d(TAG, "getAds, is completed:" + (ad != null));
    return (ad != EMPTY_AD) ? ad : null;
  }

  public void setEnable(boolean enabled) {
    MilavanLog.d(TAG, "setEnable:" + enabled);
    this.enable = enabled;
  }

  /**
   * 等待资源就绪
   * 
   * @param callback 广告获取成功回调，广告返回null时，则没有广告。
   */
  public void waitForResourceReady(final CompletedCallback callback, long outtime) {
    // A null callback returns before anything is logged or registered.
    if (callback == null) {
      return;
    }
    DisplayAdLogUtils.uploadLog("splash_rtb_wait_resource");
    MilavanLog.d(TAG, "waitForResourceReady:" + outtime);
    // The what and obj values match the check in ResourceReadyHandler.
    final Message message = handler.obtainMessage(MSG_WAIT_RESOURCE, callback);
    final SplashAdsDTO loaded;
    synchronized (this) {
      // While a load runs, a previous load's ad is ignored and the caller waits.
      loaded = loadCompleted ? ad : null;
      if (loaded == null) {
        waitingMessage = message;
      }
    }
    // Fast path: the ad goes out through the handler and no timeout is posted.
    if (loaded != null) {
      Bundle data = new Bundle();
      data.putParcelable("adData", loaded);
      message.setData(data);
      handler.sendMessage(message);
      return;
    }
    // Fires after outtime ms; with outtime 3000 and a load done at 1200 ms, onCompleted claims the
    // Message first and removes this runnable.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        synchronized (CnRtbAdController.this) {
          // Returns if onCompleted took the Message or a later waiter replaced it.
          if (waitingMessage != message) {
            return;
          }
          waitingMessage = null;
        }
        MilavanLog.d(TAG, "waitForResourceReady timeout");
        MilavanStatistics.ctrlClick("Page_CNHome", "splash_RTB_timeout");
        DisplayAdLogUtils.uploadLog("splash_rtb_wait_timeout");
        // Called directly rather than through the Message; ad is null or left from an earlier
        // load, possibly EMPTY_AD, because a completed load would have claimed the Message.
        callback.onCompleted(ad);
      }
    }, outtime);
  }

  /**
   * 清除广告信息
   */
  public void clearAds() {
    // Leaves loadCompleted as it is, so a later waiter sees the flag with a null ad and waits for
    // the next load or for its timeout.
    resourceProcessor.clearExpiredResource();
    ad = null;
  }

  /**
   * Receives the ad, or null when none arrives.
   */
  public static interface CompletedCallback {
    void onCompleted(SplashAdsDTO ads);
  }

  /**
   * Static, so the handler keeps no reference to a controller.
   */
  private static class ResourceReadyHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Ignores any message not built by waitForResourceReady with a CompletedCallback.
      if (msg.what == MSG_WAIT_RESOURCE && msg.obj instanceof CompletedCallback) {
        MilavanLog.d(TAG, "waitForResourceReady wait callback");
        // 等待广告返回回调
        if (msg.getData() != null) {
          // A bundle without adData falls through to onCompleted(null).
          SplashAdsDTO ads = msg.getData().getParcelable("adData");
          if (ads != null) {
            ((CompletedCallback) msg.obj).onCompleted(ads);
            return;
          }
        }

        ((CompletedCallback) msg.obj).onCompleted(null);
      }
    }
  }
}
