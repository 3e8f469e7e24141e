// Stand-in for the ad SDK's (com.alimm.xadsdk) base of a request's settings: how often it is retried,
// the extra parameters it carries and the context it is sent from (the SDK's app context).
package com.alimm.xadsdk.request.builder;

import android.content.Context;

import com.alimm.xadsdk.AdRequestManager;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestInfo {
    private int mRetryTimes;
    private final Map<String, String> mExtraParams = new HashMap<>();

    public Context getContext() {
        return AdRequestManager.getInstance().getContext();
    }

    public Map<String, String> getExtraParams() {
        return mExtraParams;
    }

    public int getRetryTimes() {
        return mRetryTimes;
    }

    public RequestInfo setRetryTimes(int retryTimes) {
        mRetryTimes = retryTimes;
        return this;
    }
}
