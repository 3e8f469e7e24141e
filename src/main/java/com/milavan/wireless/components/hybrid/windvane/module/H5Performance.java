package com.milavan.wireless.components.hybrid.windvane.module;

import android.taobao.windvane.webview.IWVWebView;

/**
 * The page timing of one web view, handed to its page tracker; nativeStart is when the app began
 * opening the page (set by the router).
 */
public class H5Performance {

    public static long nativeStart;

    private final IWVWebView webView;

    public H5Performance(IWVWebView webView) {
        this.webView = webView;
    }
}
