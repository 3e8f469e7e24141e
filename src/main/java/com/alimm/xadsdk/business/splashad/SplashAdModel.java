/*
 * Picks the splash ad to show and runs the two network requests that feed that choice. A type-1
 * (RT) request sends the current asset cache list and keeps the first returned bid as the
 * cold-start targeted ad. Any other type (a pre-request, type 2) retries on empty results, writes
 * the raw response to a file and starts asset downloads. getAd goes through chooseAd, which on
 * cold start first checks the RT result and then falls back to the in-memory or file-stored
 * pre-request list. Callers can wait for the RT request through a listener, which is cleared by
 * finishRtRequest.
 */
package com.alimm.xadsdk.business.splashad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alimm.xadsdk.base.connectivity.NetworkStateObserver;
import com.alimm.xadsdk.base.core.AdThreadPoolExecutor;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.AdUtUtils;
import com.alimm.xadsdk.base.utils.FileUtils;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.business.splashad.analytics.SplashAdAnalytics;
import com.alimm.xadsdk.info.GlobalInfoManager;
import com.alimm.xadsdk.request.builder.SplashAdRequestInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAdModel {
    private static final String TAG = "SplashAdModel";
    private static final String DEVICE_HEIGHT = "device_height";
    /**
     * Reported as the request result code when an RT request is skipped because the cache list is
     * empty.
     */
    private static final int NO_CACHE_ERROR_CODE = -1000;
    private Context mContext;
    /**
     * Set by chooseAd or the RT callback to the id of the ad info last used, and attached to the
     * chosen ad or to the error report.
     */
    private String mRequestId = "";
    /**
     * Result of the latest pre-request. It is null until one completes and is reset by each new
     * type-2 request; chooseAd then reads the file instead.
     */
    private AdInfo preRequestAdInfo;
    /**
     * First bid of the latest RT response, or null when that response had no ads; only cold starts
     * use it.
     */
    private BidInfo targetedBidInfo;
    /**
     * Latched true once a cold-start choice sees a targeted bid; nothing here resets it.
     */
    private boolean hasTargetedBid = false;
    /**
     * Set by the RT callback or by finishRtRequest; isRtRequestPending combines it with the
     * request mode.
     */
    private boolean rtRequestFinished = false;
    private RtRequestFinishListener rtRequestFinishListener;
    /**
     * One runnable is reused for every retry so that a single removeTask cancels the pending one.
     */
    private Runnable retryRunnable;
    /**
     * Counts retries in the current pre-request cycle; it is sent as the "retry" parameter and is
     * reset only by a new type-2 request.
     */
    private int retryCount = 0;
    /**
     * Reason for the last null from chooseAd. It is read only on getAd's null branch, so a stale
     * value after a success does no harm.
     */
    private String errorCode;
    /**
     * Raw RT response, kept even when it has no ads so that the attribute check still runs.
     */
    private AdInfo rtAdInfo;

    public SplashAdModel(Context context) {
        mContext = context;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "SplashAdModel: context = " + context);
        }
    }

    /**
     * 可能会从本地文件加载广告信息。
     */
    public synchronized BidInfo getAd(boolean coldStart) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "getAd: coldStart = " + coldStart + ", mRtRequestFinished = " + rtRequestFinished);
        }
        // chooseAd must run first because it updates mRequestId and errorCode, which the lines
        // below read.
        BidInfo ad = chooseAd(coldStart);
        long reqTime = SplashAdAnalytics.getInstance().getRequestTime(mContext);
        // reqTime is the time recorded when the last type-2 request started.
        int daysBetween = SplashAdUtils.daysBetween(reqTime, System.currentTimeMillis());
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "getAd: daysSinceRequest = " + daysBetween + ", reqTime = " + reqTime);
        }
        if (ad != null) {
            // Same ad type value (12) that doRequest passes to sendRequestResult.
            ad.setType(12);
            ad.putExtend("is_cold", coldStart ? "1" : "0");
            ad.putExtend("reqid", mRequestId);
            ad.putExtend(SplashAdUtils.KEY_DAYS_SINCE_REQUEST, String.valueOf(daysBetween));
        } else {
            String errorCode = this.errorCode;
            SplashAdUtils.reportAdError(mRequestId, errorCode, coldStart, hasTargetedBid, daysBetween);
        }
        return ad;
    }

    /**
     * Order of choice: on cold start, an RT result with the clear flag returns nothing; next comes
     * a cached targeted bid; otherwise the first eligible bid with a cached asset from the
     * pre-request list.
     */
    private BidInfo chooseAd(boolean coldStart) {
        // RT结果带有特殊属性时清空所有缓存
        if (coldStart) {
            // Bit 2 of the mask triggers this. For example, mask 3 gives 3 & 2 = 2, so caches are
            // cleared and no ad is shown, even if a targeted asset is ready.
            if (rtAdInfo != null && hasSpecialAttribute(rtAdInfo)) {
                clearAllCaches();
                mRequestId = rtAdInfo.getRequestId();
                errorCode = SplashAdUtils.ERROR_CODE_CACHE_CLEARED;
                return null;
            }
            // 冷启动才会使用targeted资源
            if (targetedBidInfo != null) {
                // Set before the asset check, so error reports can tell "targeted but not
                // downloaded" apart from "no targeted ad".
                hasTargetedBid = true;
                if (isAssetCached(targetedBidInfo)) {
                    if (LogUtils.DEBUG) {
                        LogUtils.d(TAG, "chooseAd: targetedAdBidInfo = " + targetedBidInfo);
                    }
                    // These extends are written on the shared targeted object, so they stay on it
                    // for later calls.
                    targetedBidInfo.putExtend("req_type", String.valueOf(1));
                    targetedBidInfo.putExtend(SplashAdUtils.KEY_TARGETED, "1");
                    return targetedBidInfo;
                } else {
                    LogUtils.d(TAG, "chooseAd: has target, no asset.");
                }
            }
        }

        // Warm starts, and cold starts without a usable targeted bid, both land here.
        AdInfo advInfo = preRequestAdInfo;
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "chooseAd: cold = " + coldStart + ", hasAdInfo = " + (advInfo != null));
        }
        // 如果内存中没有，则从本地文件中加载
        if (advInfo == null) {
            advInfo = loadCachedAdInfo();
        }
        if (advInfo != null && advInfo.getAdCount() > 0) {
            mRequestId = advInfo.getRequestId();
            // True when a bid was eligible (not serialized and in period) but its asset was
            // missing; that picks TARGETED_NOT_READY over NO_VALID_AD.
            boolean assetNotReady = false;
            // List order is priority: the first eligible bid with a cached asset wins.
            for (BidInfo bidInfo : advInfo.getBidInfoList()) {
                if (isNotSerialized(bidInfo) && isInReleasePeriod(bidInfo)) {
                    if (isAssetCached(bidInfo)) {
                        if (LogUtils.DEBUG) {
                            LogUtils.d(TAG, "chooseAd: bidInfo = " + bidInfo);
                        }
                        // 素材已缓存则直接返回
                        return bidInfo;
                    } else {
                        assetNotReady = true;
                    }
                }
            }
            if (assetNotReady) {
                errorCode = SplashAdUtils.ERROR_CODE_TARGETED_NOT_READY;
            } else {
                errorCode = SplashAdUtils.ERROR_CODE_NO_VALID_AD;
            }
        } else {
            errorCode = SplashAdUtils.ERROR_CODE_NO_AD_INFO;
        }
        return null;
    }

    /**
     * Release times are in seconds and both bounds are inclusive. For example, now =
     * 1,700,000,000,500 ms gives 1,700,000,000 s, which is in period for a bid ending at exactly
     * 1,700,000,000.
     */
    private boolean isInReleasePeriod(@NonNull BidInfo bidInfo) {
        long currentTimeMillis = System.currentTimeMillis();
        return bidInfo.getReleaseStartTime() <= currentTimeMillis / 1000
                && bidInfo.getReleaseEndTime() >= currentTimeMillis / 1000;
    }

    private boolean isAssetCached(@NonNull BidInfo bidInfo) {
        return SplashAdCacheManager.getInstance().isAssetCached(bidInfo, true);
    }

    private boolean isNotSerialized(@NonNull BidInfo bidInfo) {
        // A bid with no group info counts as not serialized, so it is eligible.
        return bidInfo.getGroupInfo() == null || !bidInfo.getGroupInfo().isSerialized();
    }

    /**
     * requestType 为 2 时为预请求，会先重置重试状态；delay 小于 0 时立即请求。
     */
    public void requestAd(final int requestType, final boolean coldStart, int delay) {
        // A new pre-request cancels any pending retry, drops the in-memory result and posts
        // deletion of the stored file. It also records the request time that getAd uses for days
        // since request.
        if (requestType == 2) {
            // 重置定时请求标识
            retryCount = 0;
            if (retryRunnable != null) {
                AdThreadPoolExecutor.removeTask(retryRunnable);
                retryRunnable = null;
            }
            // 重置定时请求的结果
            preRequestAdInfo = null;
            clearAdInfoCache();
            SplashAdAnalytics.getInstance().setRequestTime(mContext, System.currentTimeMillis());
        }
        // A negative delay runs the request on the calling thread. Zero or more goes through the
        // pool, in milliseconds, as the retry path's seconds × 1000 shows.
        if (delay < 0) {
            doRequest(requestType, coldStart);
        } else {
            AdThreadPoolExecutor.postDelayed(new RequestRunnable(coldStart, requestType), delay);
        }
    }

    private void doRequest(final int requestType, final boolean coldStart) {
        // The same parameters are sent with the request and with the skipped-request report.
        Map<String, String> ext = new HashMap<>(16);
        ext.put("req_type", String.valueOf(requestType));
        ext.put("is_cold", coldStart ? "1" : "0");
        // Type 1 is the RT request; every other type takes the pre-request path below.
        if (requestType == 1) {
            String cacheList = SplashAdCacheManager.getInstance().getCacheList(System.currentTimeMillis());
            // With no cached assets there is nothing to target, so the RT request is finished at
            // once with no ad. This clears targetedBidInfo and releases any waiting listener.
            if (TextUtils.isEmpty(cacheList)) {
                handleRtRequestCallback(coldStart, null, 0);
                AdUtUtils.sendRequestResult(12, NO_CACHE_ERROR_CODE, 0L, 0, ext);
                return;
            }
            // 根据网络类型选择超时时间
            int timeout;
            if (NetworkStateObserver.getInstance().isWifiConnected()) {
                timeout = SplashAdConfig.getInstance().getWifiRtRequestTimeout();
            } else {
                timeout = SplashAdConfig.getInstance().getMobileRtRequestTimeout();
            }
            // The RT request makes no retries, so one failure ends the wait.
            SplashAdRequestInfo requestInfo = new SplashAdRequestInfo()
                    .setColdStart(coldStart)
                    .setRequestType(requestType)
                    .setRetryTimes(0)
                    .setConnectTimeout(timeout)
                    .setReadTimeout(timeout)
                    .setCacheList(cacheList);
            SplashAdRequester.request(requestInfo, ext, new SplashAdRequestCallback() {
                @Override
                public void onRequestFinished(AdInfo advInfo, int adCount, String content) {
                    handleRtRequestCallback(coldStart, advInfo, adCount);
                }
            });
        } else {
            ext.put("retry", String.valueOf(retryCount));
            // Device identifiers go only with the first attempt; retries (retryCount > 0) leave
            // them out.
            if (retryCount == 0) {
                // 首次请求携带参数
                GlobalInfoManager infoManager = GlobalInfoManager.getInstance();
                ext.put("oaid", infoManager.getOaid());
                ext.put("im", infoManager.getImei());
                ext.put("aid", infoManager.getAndroidId());
                ext.put("dvw", String.valueOf(infoManager.getScreenWidth()));
                ext.put("dvh", String.valueOf(infoManager.getDisplayHeight()));
                ext.put(DEVICE_HEIGHT, String.valueOf(infoManager.getScreenHeight()));
            }
            // setRetryTimes passes the requester its own retry setting; the empty-result retries
            // below are a separate loop.
            int timeout = SplashAdConfig.getInstance().getPreRequestTimeout();
            SplashAdRequestInfo requestInfo = new SplashAdRequestInfo()
                    .setColdStart(coldStart)
                    .setRequestType(requestType)
                    .setRetryTimes(SplashAdConfig.getInstance().getPreRequestMaxRetry())
                    .setConnectTimeout(timeout)
                    .setReadTimeout(timeout);
            SplashAdRequester.request(requestInfo, ext, new SplashAdRequestCallback() {
                @Override
                public void onRequestFinished(AdInfo advInfo, int adCount, String content) {
                    // Only zero ads with empty content counts as empty. For example, with max
                    // retry times 3, requests go out with retry 0, 1, 2 and 3, and a fourth empty
                    // result is handled as final. Each retry waits the retry period × 1000 ms.
                    if (adCount == 0 && TextUtils.isEmpty(content)) {
                        if (retryCount < SplashAdConfig.getInstance().getPreRequestMaxRetryTimes()) {
                            if (LogUtils.DEBUG) {
                                LogUtils.d(TAG, "requestAd: reqTimes = " + retryCount);
                            }
                            retryCount++;
                            if (retryRunnable == null) {
                                retryRunnable = new RequestRunnable(coldStart, requestType);
                            }
                            AdThreadPoolExecutor.postDelayed(retryRunnable,
                                    SplashAdConfig.getInstance().getPreRequestRetryPeriod() * 1000);
                        } else {
                            // Clear retry-runnable state
                            handlePreRequestCallback(coldStart, advInfo, adCount, content);
                            if (retryRunnable != null) {
                                AdThreadPoolExecutor.removeTask(retryRunnable);
                                retryRunnable = null;
                            }
                        }
                    } else {
                        handlePreRequestCallback(coldStart, advInfo, adCount, content);
                        // Clear retry-runnable state
                        if (retryRunnable != null) {
                            AdThreadPoolExecutor.removeTask(retryRunnable);
                            retryRunnable = null;
                        }
                    }
                }
            });
        }
    }

    private void handleRtRequestCallback(boolean coldStart, AdInfo advInfo, int adCount) {
        // Shares the lock with the synchronized getAd, so chooseAd never sees rtAdInfo and
        // targetedBidInfo from different responses.
        synchronized (this) {
            rtAdInfo = advInfo;
            if (adCount > 0 && advInfo != null) {
                mRequestId = advInfo.getRequestId();
                // Only the first bid of the RT response becomes the targeted ad.
                targetedBidInfo = advInfo.getBidInfoList().get(0);
                SplashAdUtils.reportAdNodes(1, coldStart, advInfo.getRequestId(), advInfo.getBidInfoList());
            } else {
                targetedBidInfo = null;
            }
        }
        // The flag and the listener call happen outside the lock, on the thread that delivered the
        // callback.
        rtRequestFinished = true;
        notifyRtRequestFinished(coldStart);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "handleRtRequestCallback: ad = " + targetedBidInfo + ", adCount = " + adCount);
        }
    }

    /**
     * Ad nodes are reported on the caller's thread. Storing, caching and downloading run later on
     * the pool.
     */
    private void handlePreRequestCallback(final boolean coldStart, final AdInfo advInfo, final int adCount, final String content) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "handlePreRequestCallback: advInfo = " + advInfo + ", adCount = " + adCount);
        }
        if (adCount > 0) {
            SplashAdUtils.reportAdNodes(2, coldStart, advInfo.getRequestId(),
                    advInfo.getDefaultSeatInfo().getBidList());
        }
        AdThreadPoolExecutor.post(new Runnable() {
            @Override
            public void run() {

                // Assigned even when adCount is 0, so chooseAd later sees a non-null object with
                // no ads, reports NO_AD_INFO and does not read the file.
                preRequestAdInfo = advInfo;
                // 缓存结果
                cacheAdInfo(content);
                SplashAdCacheManager.getInstance().updateCacheState();
                if (adCount > 0) {
                    SplashAdAnalytics.getInstance().recordRequestSuccess(mContext);
                    List<BidInfo> adList = advInfo.getBidInfoList();
                    for (BidInfo bidInfo : adList) {
                        // Each creative's stored count is reset to zero before the new assets are
                        // downloaded.
                        SplashAdAnalytics.getInstance().setCreativeCount(mContext, bidInfo.getCreativeName(), 0);
                        SplashAdAnalytics.getInstance().resetCreative(bidInfo.getCreativeName());
                    }
                    SplashAdCacheManager.getInstance().prepareDownload();
                    SplashAdCacheManager.getInstance().downloadAssets(advInfo.getBidInfoList());
                }
            }
        });
    }

    public void refreshCacheIfConnected() {
        if (NetworkStateObserver.getInstance().isConnected()) {
            // 网络可用时从本地缓存重新加载
            preRequestAdInfo = loadCachedAdInfo();
        }
    }

    /**
     * Reads the stored response and parses it with IgnoreNotMatch. Any exception is logged and
     * gives null. The read and parse time is reported along with whether the file had content.
     */
    private AdInfo loadCachedAdInfo() {
        long startTime = System.currentTimeMillis();
        AdInfo advInfo = null;
        boolean hasContent = false;
        try {
            String infoStr = FileUtils.readFile(SplashAdCacheManager.getAdInfoFilePath(mContext));
            if (!TextUtils.isEmpty(infoStr)) {
                hasContent = true;
                advInfo = JSON.parseObject(infoStr, AdInfo.class,
                        Feature.IgnoreNotMatch);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getAdInfoFromCache exception.", e);
        }
        long endTime = System.currentTimeMillis();
        int count = 0;
        if (advInfo != null) {
            count = advInfo.getAdCount();
        }
        SplashAdUtils.reportLoadParseTime(endTime - startTime, hasContent, count);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "getAdInfoFromCache: time = " + (endTime - startTime)
                    + ",hasContent = " + hasContent + ", count = "
                    + (advInfo != null ? advInfo.getAdCount() : 0));
        }
        return advInfo;
    }

    /**
     * Writes the raw response string, the same text loadCachedAdInfo parses back.
     */
    private void cacheAdInfo(String info) {
        try {
            if (!TextUtils.isEmpty(info)) {
                FileUtils.writeFile(SplashAdCacheManager.getAdInfoFilePath(mContext), info);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cacheAdInfo error", e);
        }
    }

    private void clearAdInfoCache() {
        // Deletion runs on the pool, so it may finish after this method returns.
        AdThreadPoolExecutor.post(new Runnable() {
            @Override
            public void run() {
                SplashAdCacheManager.getInstance().clearAdInfoCache();
            }
        });
    }

    private boolean hasSpecialAttribute(AdInfo rtInfo) {
        // A null info never has the attribute.
        return (rtInfo != null
                && (rtInfo.getAttributeMask() & 2) == 2);
    }

    private void clearAllCaches() {
        AdThreadPoolExecutor.post(new Runnable() {
            @Override
            public void run() {
                SplashAdCacheManager.getInstance().clearAllCaches();
            }
        });
    }

    /**
     * Only request mode 2 waits for the RT request; in any other mode this is always false.
     */
    public boolean isRtRequestPending() {
        return SplashAdConfig.getInstance().getRequestMode() == 2
                && !rtRequestFinished;
    }

    public boolean isRtRequestFinished() {
        return rtRequestFinished;
    }

    /** The controller stops waiting for the RT request: its listener goes, and the wait counts as over. */
    public void finishRtRequest() {
        // If the RT callback arrives later, it still updates the targeted bid, but no listener is
        // left to call.
        rtRequestFinished = true;
        rtRequestFinishListener = null;
    }

    public void setRtRequestFinishListener(RtRequestFinishListener listener) {
        rtRequestFinishListener = listener;
    }

    public void clearRtRequestFinishListener() {
        rtRequestFinishListener = null;
    }

    private void notifyRtRequestFinished(boolean coldStart) {
        if (rtRequestFinishListener != null) {
            rtRequestFinishListener.onRequestFinished();
        }
    }

    /**
     * Inner class that carries the request type and cold-start flag, for delayed requests and for
     * retries, into doRequest of the enclosing model.
     */
    class RequestRunnable implements Runnable {
        private boolean mIsColdStart;
        private int mRequestType;

        public RequestRunnable(boolean coldStart, int requestType) {
            mIsColdStart = coldStart;
            mRequestType = requestType;
        }

        @Override
        public void run() {
            doRequest(mRequestType, mIsColdStart);
        }
    }

    /**
     * Called once per RT callback, with no arguments, if a listener is set at that moment.
     */
    public interface RtRequestFinishListener {
        void onRequestFinished();
    }
}
