/*
 * Downloads the image for one ad, as a still bitmap or an animated GIF, through an ImageDownloader
 * built from the AnimTypeMaps config. download starts the attempt, and ContentDownloadListener
 * receives each outcome, retrying failures and logging both outcomes. notifyCompleted then stores
 * the result on the ad and tells the DownloadListener on AdThreadExecutor. A missing URL ends at
 * once with URL_ERROR, and exhausted retries end with NET_ERROR.
 */
package com.taobao.alimama.cpm;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.alimama.io.ImageDownloader;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.utils.TraceLogs;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.phenix.animate.AnimatedImageDrawable;

import java.net.URLEncoder;

final class ZzAdContentDownloader {

  public enum ErrorCode {
    SUCC, NET_ERROR, URL_ERROR
  }

  interface DownloadListener {
    void onAdDownloadCompleted(CpmAdvertise advertise, ErrorCode errorCode);
  }

  /**
   * Counts retries after the first attempt, so one download makes at most three attempts.
   */
  private static final int MAX_RETRY_TIMES = 2;

  private String namespace;
  private CpmAdvertise advertise;
  private DownloadListener downloadListener;
  private ImageDownloader imageDownloader;
  /**
   * Set by the success callbacks and copied onto the ad in notifyCompleted; they stay null until a
   * success, so a failed first download leaves the ad with a null bitmap and drawable.
   */
  private Bitmap downloadedBitmap;
  private BitmapDrawable animatedDrawable;

  ZzAdContentDownloader(@Nullable String namespace,
                        @NonNull CpmAdvertise advertise,
                        AnimTypeMaps config,
                        DownloadListener downloadListener) {
    this.namespace = namespace;
    this.imageDownloader = new ImageDownloader(config.bizId,
                                               config.cacheDir,
                                               config.maxCacheSize,
                                               config.retryLimit);
    this.advertise = advertise;
    this.downloadListener = downloadListener;
  }

  void download(boolean asGif) {
    // An empty URL never reaches the downloader, but the listener still hears back, with
    // URL_ERROR.
    if (TextUtils.isEmpty(advertise.imageUrl)) {
      notifyCompleted(ErrorCode.URL_ERROR);
      return;
    }

    imageDownloader.download(asGif,
                      advertise.imageUrl,
                      new ContentDownloadListener(asGif));
  }

  /**
   * Writes both results onto the ad under this instance's lock, then queues the listener call, so
   * the listener sees the fields already set.
   */
  private synchronized void notifyCompleted(ErrorCode errorCode) {
    advertise.bitmap = downloadedBitmap;
    advertise.animatedDrawable = animatedDrawable;
    AdThreadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        if (downloadListener != null) {
          downloadListener.onAdDownloadCompleted(advertise, errorCode);
        }
      }
    });
  }

  private class ContentDownloadListener implements ImageDownloader.DownloadListener {
    /**
     * One listener instance serves the first attempt and all retries, so retryCount and startTime
     * carry across them.
     */
    int retryCount = 0;
    boolean isGif;
    long startTime;

    ContentDownloadListener(boolean asGif) {
      isGif = asGif;
      startTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onFailed(final String originUrl, String url,
                         String storeMsg, String errMsg) {
      // count is logged as the attempt index, or -1 on the final failure: retryCount 0 and 1 log 0
      // and 1 and retry, while 2 logs -1 and completes with NET_ERROR.
      int count = retryCount == MAX_RETRY_TIMES ? -1 : retryCount;
      String encodedOriginUrl = originUrl;
      try {
        encodedOriginUrl = URLEncoder.encode(originUrl, "UTF-8");
        url = URLEncoder.encode(url, "UTF-8");
      } catch (Exception e) {
        // nothing
      }

      String[] args = new String[] {
          "namespace=" + namespace,
          "pid=" + advertise.pid,
          "original_url=" + encodedOriginUrl,
          "count=" + count,
          "error_code=" + storeMsg,
          "error_msg=" + errMsg,
          "url=" + url,
          "pic=" + (isGif ? "gif_image" : "main_image")
      };

      UserTrackLogs.trackAdLog("image_download_fail", args);
      TraceLogs.log("image_download_fail", args);

      if (retryCount < MAX_RETRY_TIMES) {
        TaoLog.Logd("AlimamaSdk", "Retry image download...");
        ++retryCount;
        // The retry is queued on AdThreadExecutor with a delay argument of 100 and reuses the
        // unencoded originUrl.
        AdThreadExecutor.execute(new Runnable() {
          @Override
          public void run() {
            imageDownloader.download(isGif,
                              originUrl,
                              ContentDownloadListener.this);
          }
        }, 100);
      } else {
        notifyCompleted(ErrorCode.NET_ERROR);
      }
    }

    @Override
    public void onSucceeded(String originUrl, String url, Bitmap result) {
      // A still-image success writes only to the trace log and records no duration.
      TraceLogs.log("image_download_success",
          "namespace=" + namespace,
          "pid=" + advertise.pid,
          "url=" + url,
          "count=" + retryCount,
          "original_url=" + originUrl);
      downloadedBitmap = result;
      notifyCompleted(ErrorCode.SUCC);
    }

    @Override
    public void onGifSucceeded(String originalUrl, String url, AnimatedImageDrawable result) {
      try {
        originalUrl = URLEncoder.encode(originalUrl, "UTF-8");
        url = URLEncoder.encode(url, "UTF-8");
      } catch (Exception e) {
        // nothing
      }
      // duration is measured from listener creation, so it includes time spent on failed attempts
      // and retry delays.
      String[] args = new String[] {
          "namespace=" + namespace,
          "pid=" + advertise.pid,
          "url=" + url,
          "count=" + retryCount,
          "original_url=" + originalUrl,
          "pic=gif_image",
          "duration=" + (SystemClock.elapsedRealtime() - startTime)
      };
      TraceLogs.log("image_download_success", args);
      UserTrackLogs.trackAdLog("image_download_success", args);
      animatedDrawable = result;
      notifyCompleted(ErrorCode.SUCC);
    }
  }

}
