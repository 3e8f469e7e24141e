/*
 * Holds the settings of a splash ad request on top of RequestInfo, each with a default: pre
 * request type, cold start on, empty cache list and pre request id, zero retries and 5000 ms
 * timeouts. Every setter logs in debug builds and returns this, so calls can be chained. The retry
 * getter and setter override the base class and are backed by this class's own field.
 */
package com.alimm.xadsdk.request.builder;

import com.alimm.xadsdk.base.utils.LogUtils;

public class SplashAdRequestInfo extends RequestInfo{

    private static final String TAG = "SplashAdRequestInfo";

    /**
     * Milliseconds: 5 * 1000 = 5000 ms for each timeout.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = 5 * 1000;  // 5S.
    private static final int DEFAULT_READ_TIMEOUT = 5 * 1000; // 5S.


    /**
     * Allowed request types; setRequestType stores any int without checking it against these.
     */
    public static final int REQUEST_TYPE_SYNC_RT = 1;
    public static final int REQUEST_TYPE_SYNC_PRE = 2;

    private int mRequestType = REQUEST_TYPE_SYNC_PRE;
    private boolean mIsColdStart = true;
    /**
     * Defaults are empty strings rather than null, but the setters store whatever they are given,
     * null included.
     */
    private String mCacheList = "";
    private String mPreRequestId = "";
    /**
     * Backs the overridden getRetryTimes and setRetryTimes below.
     */
    private int mRetryTimes = 0;

    private int mConnectTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private int mReadTimeout = DEFAULT_READ_TIMEOUT;

    public boolean isColdStart() {
        return mIsColdStart;
    }

    public SplashAdRequestInfo setColdStart(boolean mIsColdStart) {
        this.mIsColdStart = mIsColdStart;
        return this;
    }

    public int getRequestType() {
        return mRequestType;
    }

    public SplashAdRequestInfo setRequestType(int requestType) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setRequestType: requestType = " + requestType);
        }
        mRequestType = requestType;
        return this;
    }

    public String getCacheList() {
        return mCacheList;
    }

    public SplashAdRequestInfo setCacheList(String cacheList) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setCacheList: cacheList = " + cacheList);
        }
        mCacheList = cacheList;
        return this;
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public SplashAdRequestInfo setConnectTimeout(int mConnectTimeout) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setConnectTimeout: connectTimeout = " + mConnectTimeout);
        }
        this.mConnectTimeout = mConnectTimeout;
        return this;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public SplashAdRequestInfo setReadTimeout(int mReadTimeout) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setReadTimeout: readTimeout = " + mReadTimeout);
        }
        this.mReadTimeout = mReadTimeout;
        return this;
    }

    @Override
    public int getRetryTimes() {
        return mRetryTimes;
    }

    /**
     * Returns SplashAdRequestInfo instead of the base type, so a chain can go on with this class's
     * setters.
     */
    @Override
    public SplashAdRequestInfo setRetryTimes(int retryTimes) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setRetryTimes: retryTimes = " + retryTimes);
        }
        this.mRetryTimes = retryTimes;
        return this;
    }

    public String getPreRequestId() {
        return mPreRequestId;
    }

    public SplashAdRequestInfo setPreRequestId(String preRequestId) {
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "setPreRequestId: preRequestId = " + preRequestId);
        }
        this.mPreRequestId = preRequestId;
        return this;
    }
}
