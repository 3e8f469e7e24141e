/*
 * Holds one query source id in a lazily created shared instance and turns it into the label used
 * for tracking.
 */
package com.milavan.wireless.ads.api;

import android.text.TextUtils;

public class AdQuerySourceHolder {

    private static AdQuerySourceHolder instance;

    private String querySourceId = "";

    public synchronized static AdQuerySourceHolder getInstance() {
        if (null == instance) {
            instance = new AdQuerySourceHolder();
        }

        return instance;
    }

    /**
     * 将来源 id 映射为来源标签，未知来源返回空串
     */
    public String getQuerySourceLabel() {
        // Null or empty ids, and any id other than "14" or "926", give an empty string; for
        // example "926" gives "detailNavigationBar".
        if (TextUtils.isEmpty(querySourceId)) {
            return "";
        }

        if (TextUtils.equals(querySourceId, "14")) {
            return "feedsHeader";
        }

        if (TextUtils.equals(querySourceId, "926")) {
            return "detailNavigationBar";
        }

        return "";
    }

    /** The source label as the feeds goods search tracks it (adsSource). */
    public String getAdsSourceTrackParams() {
        return getQuerySourceLabel();
    }

    /**
     * The id is kept as given, including null, which getQuerySourceLabel treats like an empty id.
     */
    public void setQuerySourceId(String querySourceId) {
        this.querySourceId = querySourceId;
    }
}
