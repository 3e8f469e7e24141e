// Stand-in for the ad SDK's (com.alimm.xadsdk) base of a request's settings: how often it is retried.
package com.alimm.xadsdk.request.builder;

public abstract class RequestInfo {
    private int mRetryTimes;

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public RequestInfo setRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
        return this;
    }
}
