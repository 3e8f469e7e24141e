package com.milavan.wireless.widget.view.web;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.extra.uc.WVUCWebView;

/**
 * The UC client of a DX web card's web view, for the UC core's own events; it keeps the card and
 * the activity it shows in. No UC core runs here, so the core never calls it.
 */
public class CNDXUCClient extends WVUCClient {

    private final CNDXWebView dxWebView;
    private final Activity activity;

    public CNDXUCClient(CNDXWebView dxWebView, WVUCWebView webView, Activity activity) {
        super(webView);
        this.dxWebView = dxWebView;
        this.activity = activity;
    }
}
