package com.milavan.wireless.mvp.activities.base;

/**
 * A web page's host that wants to know when the page has finished loading.
 */
public interface IWebPageLoadingCallback {
    void onPageLoadingFinish(String url);
}
