package com.milavan.wireless.mvp.activities.base;

import com.uc.webview.export.WebView;

/**
 * Told by the web page fragment each time a page inside it has finished loading.
 */
public interface UCWebViewClientEvent {
    void onInnerPageLoaded(WebView webView, String url);
}
