/*
 * Fetches CPM ads for a set of pids over an Mtop request and hands the result to an
 * UpdateListener. requestAds records the request, starts a fresh bundle and fires an async call
 * whose AlimamaZzAdListener fills that bundle from the response. A response for an older request
 * is ignored, because each listener compares the bundle it captured with the current one. When the
 * call fails with a flow-limit error inside Taobao, the ads held by the ComponentBinder from
 * setAdSource are reused instead. All listener callbacks and logging run on AdThreadExecutor
 * rather than on the Mtop callback thread.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.alimama.net.pojo.request.AlimamaZzAdGetRequest;
import com.taobao.alimama.net.pojo.response.AlimamaZzAd;
import com.taobao.alimama.net.pojo.response.AlimamaZzAdGetResponse;
import com.taobao.alimama.net.pojo.response.AlimamaZzAdGetResponseData;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.utils.ConfigUtils;
import com.taobao.alimama.utils.EnvironmentUtils;
import com.taobao.alimama.utils.PerformMonitor;
import com.taobao.alimama.utils.SwitchUtils;
import com.taobao.alimama.utils.TraceLogs;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.munion.taosdk.MunionRequestHelper;
import com.taobao.muniontaobaosdk.util.CommonUtils;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.utils.Global;

import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.MtopStatistics;
import mtopsdk.network.domain.NetworkStats;

class CpmAdUpdater {

  private static final String FETCH_ERROR_CODE = "AD_FETCH_ERROR";
  /**
   * Error message used with FETCH_ERROR_CODE when no usable ad data, or too few ads, came back or
   * was cached.
   */
  private static final String fetchErrorMsg = "返回广告数据不完整或者为空";

  private Context mAppContext;
  private int bizId;
  private String namespace;

  private AdRequest2 request;
  /**
   * When false, a response or cached bundle must hold exactly one ad per requested pid, or the
   * update fails.
   */
  private boolean allowPartial;

  private CpmAdUpdater.UpdateListener updateListener;
  private ApiID apiCall;
  private CpmAdvertiseBundle bundle;

  private ComponentBinder adSource;

  public CpmAdUpdater(Application appContext, String namespace, String bizId) {
    this.mAppContext = appContext;
    this.namespace = namespace;
    // A bizId that is not a decimal integer, or is null, falls back to 0.
    try {
      this.bizId = Integer.parseInt(bizId);
    } catch (NumberFormatException e) {
      this.bizId = 0;
    }
  }

  public void setUpdateListener(CpmAdUpdater.UpdateListener updateListener) {
    this.updateListener = updateListener;
  }

  public void setAllowPartial(boolean allowPartial) {
    this.allowPartial = allowPartial;
  }

  public void setAdSource(ComponentBinder adSource) {
    this.adSource = adSource;
  }

  /**
   * Takes the smallest cachetime among the ads and multiplies it by 1000, so ads with 300 and 600
   * give 300000. An empty or null collection, or one whose minimum is still Long.MAX_VALUE, yields
   * 0.
   */
  private long calculateCacheTime(Collection<CpmAdvertise> ads) {
    if (ads == null || ads.size() == 0) {
      return 0;
    }
    long mixTime = Long.MAX_VALUE;
    for (CpmAdvertise tmpAd : ads) {
      if (tmpAd.cachetime < mixTime) {
        mixTime = tmpAd.cachetime;
      }
    }
    return mixTime == Long.MAX_VALUE ? 0 : mixTime * 1000;
  }

  public void cancel() {
    // Clearing apiCall makes a repeated cancel do nothing until the next requestAds.
    if (this.apiCall != null) {
      this.apiCall.cancelApiCall();
      this.apiCall = null;
    }
  }

  public void requestAds(@NonNull AdRequest2 request) {
    this.request = request;
    // A new bundle object per request is what lets a listener from an earlier call recognize that
    // it has been superseded.
    this.bundle = new CpmAdvertiseBundle();
    bundle.userNick = request.nick;
    this.bundle.advertises = new HashMap<>(request.pids.length);

    // Request params pass through buildRequestParams, so the scene sent may differ from
    // request.params, which the logging still reads unchanged.
    AlimamaZzAdGetRequest getRequest =
        MunionRequestHelper.getZzAdGetRequest(
            mAppContext, request.nick, request.pids, buildRequestParams(request.params));
    TaoLog.Logd("AlimamaSdk", "Start request : " + JSON.toJSONString(getRequest));
    PerformMonitor.of("cpm_request").step("start_real_mtop_request");

    apiCall =
        Mtop.instance(Global.getApplication())
            .build(getRequest, null)
            .setBizId(bizId)
            .addListener(new AlimamaZzAdListener())
            .asyncRequest();
  }

  private void logMtopSuccess(final MtopResponse response) {
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            String data = "";
            try {
              // The raw response body is URL-encoded before logging; if that throws, the log
              // records an empty data field.
              data = URLEncoder.encode(new String(response.getBytedata()), "utf-8");
            } catch (Exception e) {
              // nothing
            }

            TraceLogs.log(
                "mtop_request_success",
                "scene=" + request.params.get("scene"),
                "namespace=" + namespace,
                "data=" + data);
          }
        });
  }

  private void logMtopFailure(final MtopResponse response) {
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            String data = "";
            try {
              data = URLEncoder.encode(new String(response.getBytedata()), "utf-8");
            } catch (Exception e) {
              // nothing
            }
            String[] args =
                new String[] {
                  "scene=" + request.params.get("scene"),
                  "namespace=" + namespace,
                  "error_code=" + response.getRetCode(),
                  "error_msg=" + response.getRetMsg(),
                  "data=" + data
                };
            UserTrackLogs.trackAdLog("mtop_request_fail", args);
            TraceLogs.log("mtop_request_fail", args);
          }
        });
  }

  private void useCachedAds() {
    // With three pids requested and two ads in the binder's bundle, the update fails unless
    // allowPartial is set; with no bundle at all it always fails.
    if (adSource.getAdvertiseBundle() == null
        || (!allowPartial && adSource.getAdvertiseBundle().advertises.size() != request.pids.length)) {
      notifyUpdateFail(FETCH_ERROR_CODE, fetchErrorMsg);
      return;
    }

    bundle.timeStamp = System.currentTimeMillis();
    // Cached ads are re-keyed by their own pid into this request's bundle and reported with
    // fromCache true; cacheTimeInMillis is not recomputed on this path.
    for (CpmAdvertise tmpAd : adSource.getAdvertiseBundle().advertises.values()) {
      bundle.advertises.put(tmpAd.pid, tmpAd);
    }
    notifyUpdateSucc(bundle, true);
  }

  private void notifyUpdateSucc(final CpmAdvertiseBundle bundle, final boolean fromCache) {
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            // The listener field is read when the task runs, so a listener swapped or cleared
            // before then decides who is told.
            if (updateListener != null) {
              updateListener.onUpdateSucc(bundle, fromCache);
            }
          }
        });
  }

  private void notifyUpdateFail(final String errCode, final String errMsg) {
    AdThreadExecutor.execute(
        new Runnable() {
          @Override
          public void run() {
            if (updateListener != null) {
              updateListener.onUpdateFail(errCode, errMsg);
            }
          }
        });
  }

  private Map<String, String> buildRequestParams(Map<String, String> params) {
    // Copying keeps the caller's map, and so request.params, unchanged when the scene is
    // rewritten.
    Map<String, String> requestParams = new HashMap<>(params);
    if (SwitchUtils.isEnabled("scene_bucket_switch")) {
      // With the switch on, the scene becomes bk=<bucket ids joined by ;>,rs=<original scene>,
      // both parts escaped; buckets 1 and 2 with scene "home" give bk=1;2,rs=home before escaping.
      requestParams.put(
          "scene",
          String.format(
              "bk=%s,rs=%s",
              CommonUtils.escape(TextUtils.join(";", ConfigUtils.getBucketIds())),
              CommonUtils.escape(params.get("scene"))));
    }
    return requestParams;
  }

  /**
   * Turns the finished Mtop call into an update: a successful API response is parsed into
   * AlimamaZzAdGetResponse and handed to onSuccess, and anything else goes to onError.
   */
  private class AlimamaZzAdListener implements MtopCallback.MtopFinishListener {

    // The bundle of the request this listener was created for.
    private final CpmAdvertiseBundle requestBundle = bundle;

    @Override
    public void onFinished(MtopFinishEvent event, Object o) {
      // A response for a request that a newer requestAds call replaced is dropped.
      if (requestBundle != bundle) {
        return;
      }
      MtopResponse response = event.getMtopResponse();
      if (response.isApiSuccess()) {
        BaseOutDo alimamaGetResponse =
            MtopConvert.jsonToOutputDO(
                response.getBytedata(), AlimamaZzAdGetResponse.class);
        onSuccess(event.getMtopResponse(), alimamaGetResponse);
      } else {
        onError(response);
      }
    }

    private void onSuccess(MtopResponse response, BaseOutDo mtopData) {
      MtopStatistics mtopStat = response.getMtopStat();
      if (mtopStat != null) {
        NetworkStats networkStats = mtopStat.getNetworkStats();
        // Timing figures are recorded only when Mtop supplies statistics, and the two network-stat
        // figures fall back to -1 when those are missing.
        PerformMonitor.of("cpm_request")
            .put("mtop_net_total_time", mtopStat.netTotalTime)
            .put("mtop_total_time", mtopStat.totalTime)
            .put("mtop_process_time", networkStats == null ? -1 : networkStats.processTime)
            .put(
                "mtop_send_wait_time",
                networkStats == null ? -1 : networkStats.sendWaitTime);
      }
      UserTrackLogs.trackAdLog(
          "mtop_request_success",
          "scene=" + request.params.get("scene"),
          "namespace=" + namespace);
      // An API success with no parsable body still counts as a fetch error.
      if (mtopData == null || mtopData.getData() == null) {
        notifyUpdateFail(FETCH_ERROR_CODE, CpmAdUpdater.fetchErrorMsg);
        return;
      }

      AlimamaZzAdGetResponseData outData = (AlimamaZzAdGetResponseData) mtopData.getData();
      if (outData.model == null || (!allowPartial && outData.model.size() != request.pids.length)) {
        notifyUpdateFail(FETCH_ERROR_CODE, fetchErrorMsg);
      } else {
        bundle.timeStamp = System.currentTimeMillis();
        // Each ad is tagged with the caller's original scene and keyed by pid, so when two ads
        // share a pid only the later one remains.
        for (AlimamaZzAd tmpAd : outData.model) {
          CpmAdvertise newAd = CpmAdvertise.from(tmpAd);
          newAd.addExtra("scene", request.params.get("scene"));
          bundle.advertises.put(newAd.pid, newAd);
        }
        bundle.cacheTimeInMillis = calculateCacheTime(bundle.advertises.values());
        // The listener is notified before the success trace is queued; both go through
        // AdThreadExecutor.
        notifyUpdateSucc(bundle, false);
        logMtopSuccess(response);
      }
    }

    private void onError(MtopResponse response) {
      logMtopFailure(response);
      // Falling back to cached ads happens only when an ad source was set, the app runs inside
      // Taobao and the failure is the flow-limit return code or response code 420; all other
      // errors pass the Mtop return code and message straight through.
      if (adSource != null && EnvironmentUtils.isInTaobao()) {
        if ("ANDROID_SYS_API_FLOW_LIMIT_LOCKED".equals(response.getRetCode())
            || response.getResponseCode() == 420) {
          useCachedAds();
          return;
        }
      }
      notifyUpdateFail(response.getRetCode(), response.getRetMsg());
    }
  }

  public interface UpdateListener {
    void onUpdateSucc(CpmAdvertiseBundle bundle, boolean isFromCache);

    void onUpdateFail(String errCode, String errMsg);
  }

  /**
   * Holds a caller's request as given; pids.length sets the expected ad count when partial results
   * are not allowed.
   */
  static class AdRequest2 {
    String nick;
    String[] pids;
    Map<String, String> params;

    public AdRequest2(
        @NonNull String nick, @NonNull String[] pids, @NonNull Map<String, String> params) {
      this.nick = nick;
      this.pids = pids;
      this.params = params;
    }
  }
}
