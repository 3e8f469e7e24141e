package com.milavan.wireless.mvp.activities.base;

import com.milavan.log.MilavanLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Load timing of one web page fragment: the web view's init time, the time from begin(url) until
 * the page reaches 100% progress, and the urls the page redirected through on the way. Each load
 * is logged once when it ends.
 */
public class WebViewAPMTools {
    private static final String TAG = "WebViewAPMTools";

    private String mUrl;
    private long mBeginTime = 0;
    private long mInitDuration = -1;
    private final List<String> mOverrideUrls = new ArrayList<>();

    public void begin(String url) {
        mUrl = url;
        mBeginTime = System.currentTimeMillis();
        mOverrideUrls.clear();
    }

    public void recordInitDuration(long duration) {
        mInitDuration = duration;
    }

    /** The same as recordInitDuration, under the name the Lucency web view uses. */
    public void recordInitCost(long duration) {
        recordInitDuration(duration);
    }

    /** The same as recordUrlOverride, under the name the Lucency web view uses. */
    public void recordUrl(String url) {
        recordUrlOverride(url);
    }

    /** The same as recordInitDuration and recordUrlOverride, under the names the SKU sheet uses. */
    public void recordWebViewInitTime(long duration) {
        recordInitDuration(duration);
    }

    public void recordOverrideUrl(String url) {
        recordUrlOverride(url);
    }

    public void recordUrlOverride(String url) {
        if (mBeginTime > 0) {
            mOverrideUrls.add(url);
        }
    }

    public void end() {
        // Only the first 100% after begin() counts; later progress events of the same page are
        // ignored.
        if (mBeginTime <= 0) {
            return;
        }
        long loadDuration = System.currentTimeMillis() - mBeginTime;
        mBeginTime = 0;
        MilavanLog.i(TAG, "url:" + mUrl + " init:" + mInitDuration + "ms load:" + loadDuration
                + "ms redirects:" + mOverrideUrls.size());
    }

    public void onDestory() {
        mBeginTime = 0;
        mOverrideUrls.clear();
    }
}
