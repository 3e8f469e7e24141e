/*
 * Holds the splash ad tuning values in one process-wide instance. These are the request mode, the
 * pre-request timeout and retry settings, the real-time request timeouts for Wi-Fi and mobile, how
 * long to wait for a real-time result, the delay before the follow-up request, and the asset cache
 * limits. Every setter logs the new value when debug logging is on and then overwrites the field
 * with no range check. Most setters return the instance so calls can be chained. The splash
 * controller reads values through getInstance() each time it needs them, so a change is seen on
 * the next read. The fields are plain ints with no synchronization.
 */
package com.alimm.xadsdk.business.splashad;

import com.alimm.xadsdk.base.utils.LogUtils;

public class SplashAdConfig {
    /**
     * The field starts at REQUEST_MODE_SYNC, but setRequestMode stores any int, not only these
     * three values.
     */
    public static final int REQUEST_MODE_NONE = 0;
    public static final int REQUEST_MODE_SYNC = 1;
    public static final int REQUEST_MODE_ASYNC = 2;

    /**
     * VbCacheManager.cacheVbAssets compares the session type against SESSION_TYPE_LOTTIE to queue
     * only Lottie archives. It also uses the value as the downloader session key.
     */
    public static final int SESSION_TYPE_NORMAL = 1;
    public static final int SESSION_TYPE_VIDEO = 2;
    public static final int SESSION_TYPE_LOTTIE = 3;

    private static final String TAG = "SplashAdConfig";
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final SplashAdConfig INSTANCE = new SplashAdConfig();

    private static final int DEFAULT_PRE_REQUEST_TIMEOUT = 10 * 1000;
    private static final int DEFAULT_WIFI_RT_REQUEST_TIMEOUT = 500;
    private static final int DEFAULT_MOBILE_RT_REQUEST_TIMEOUT = 500;
    /**
     * The controller uses this as the delay, in milliseconds, of the timeout message in
     * getAdAsync. With 1000, the timeout path runs about one second after the call even if the
     * real-time request has not finished.
     */
    private static final int DEFAULT_RT_REQUEST_WAIT_TIME = 1000;
    private static final int DEFAULT_UPDATE_REQUEST_DELAY = 8 * 1000;
    private static final int DEFAULT_MAX_ASSET_NUM = 60;
    /**
     * Changed only together with the maximum asset count, through setCacheStrategy.
     */
    private static final int DEFAULT_ASSET_EXPIRE_TIME = 7;

    private static final int DEFAULT_PRE_REQUEST_MAX_RETRY = 3;

    private int mRequestMode = REQUEST_MODE_SYNC;
    private int mPreRequestMaxRetry = DEFAULT_PRE_REQUEST_MAX_RETRY;
    private int mPreRequestTimeout = DEFAULT_PRE_REQUEST_TIMEOUT;
    /**
     * Starts at zero, unlike mPreRequestMaxRetry, which starts at 3. The two are separate fields
     * with separate setters.
     */
    private int mPreRequestMaxRetryTimes = 0;
    /**
     * Starts at 30 and, unlike its neighbours, has no DEFAULT_ constant.
     */
    private int mPreRequestRetryPeriod = 30;
    private int mWifiRtRequestTimeout = DEFAULT_WIFI_RT_REQUEST_TIMEOUT;
    private int mMobileRtRequestTimeout = DEFAULT_MOBILE_RT_REQUEST_TIMEOUT;
    private int mRtRequestWaitTimeout = DEFAULT_RT_REQUEST_WAIT_TIME;
    private int mUpdateRequestDelayTime = DEFAULT_UPDATE_REQUEST_DELAY;
    private int mMaxAssetNum = DEFAULT_MAX_ASSET_NUM;
    private int mAssetExpireTime = DEFAULT_ASSET_EXPIRE_TIME;

    private SplashAdConfig() {}

    public static SplashAdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 请求模式
     */
    public int getRequestMode() {
        return mRequestMode;
    }

    public SplashAdConfig setRequestMode(int requestMode) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setRequestMode: requestMode = " + requestMode);
        }
        mRequestMode = requestMode;
        return this;
    }

    public int getPreRequestMaxRetry() {
        return mPreRequestMaxRetry;
    }

    public SplashAdConfig setPreRequestMaxRetry(int retry) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setPreRequestMaxRetry: retry = " + retry);
        }
        this.mPreRequestMaxRetry = retry;
        return this;
    }

    public int getPreRequestTimeout() {
        return mPreRequestTimeout;
    }

    public SplashAdConfig setPreRequestTimeout(int timeout) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setPreRequestTimeout: timeout = " + timeout);
        }
        this.mPreRequestTimeout = timeout;
        return this;
    }

    public int getWifiRtRequestTimeout() {
        return mWifiRtRequestTimeout;
    }

    public SplashAdConfig setWifiRtRequestTimeout(int timeout) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setWifiRtRequestTimeout: timeout = " + timeout);
        }
        this.mWifiRtRequestTimeout = timeout;
        return this;
    }

    public int getMobileRtRequestTimeout() {
        return mMobileRtRequestTimeout;
    }

    public SplashAdConfig setMobileRtRequestTimeout(int timeout) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setMobileRtRequestTimeout: timeout = " + timeout);
        }
        this.mMobileRtRequestTimeout = timeout;
        return this;
    }

    /**
     * @return 等待实时请求完成的最长时间，超过此时间立即返回结果
     */
    public int getRtRequestWaitTimeout() {
        return mRtRequestWaitTimeout;
    }

    /**
     * The value is in milliseconds, because the controller passes it straight to
     * Handler.sendMessageDelayed. This setter returns void, so it cannot be chained like most of
     * the others.
     */
    public void setRtRequestWaitTimeout(int waitTimeMills) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setRtRequestWaitTimeout: waitTimeMills = " + waitTimeMills);
        }
        this.mRtRequestWaitTimeout = waitTimeMills;
    }

    public int getUpdateRequestDelayTime() {
        return mUpdateRequestDelayTime;
    }

    public SplashAdConfig setUpdateRequestDelayTime(int delay) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setUpdateRequestDelayTime: delay = " + delay);
        }
        this.mUpdateRequestDelayTime = delay;
        return this;
    }

    public int getMaxAssetNum() {
        return mMaxAssetNum;
    }

    public int getAssetExpireTime() {
        return mAssetExpireTime;
    }

    /**
     * Sets both cache limits in one call. There is no separate setter for either value, so a
     * caller must supply both.
     */
    public void setCacheStrategy(int maxAssetNum, int expireTimeDay) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setCacheStrategy: maxAssetNum = " + maxAssetNum + ", assetExpireTime = " + expireTimeDay);
        }
        this.mMaxAssetNum = maxAssetNum;
        this.mAssetExpireTime = expireTimeDay;
    }

    public int getPreRequestMaxRetryTimes() {
        return mPreRequestMaxRetryTimes;
    }

    public SplashAdConfig setPreRequestMaxRetryTimes(int maxRetryTimes) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setPreRequestMaxRetryTimes: maxRetryTimes = " + maxRetryTimes);
        }
        this.mPreRequestMaxRetryTimes = maxRetryTimes;
        return this;
    }

    public int getPreRequestRetryPeriod() {
        return mPreRequestRetryPeriod;
    }

    public SplashAdConfig setPreRequestRetryPeriod(int period) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setPreRequestRetryPeriod: period = " + period);
        }
        this.mPreRequestRetryPeriod = period;
        return this;
    }
}
