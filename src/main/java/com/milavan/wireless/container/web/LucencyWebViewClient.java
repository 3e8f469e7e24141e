package com.milavan.wireless.container.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;

import com.milavan.wireless.ads.utils.DetailRedirectUtils;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;

/**
 * The UC client of a LucencyWebView: page urls get the forced star id (as in the other UC
 * clients), and each page event is handed on to the view's WebViewClientEvent.
 */
public class LucencyWebViewClient extends WVUCWebViewClient {

    /**
     * The view's handling of the page events; a true from onShouldOverrideUrlLoading consumes the
     * url.
     */
    public interface WebViewClientEvent {
        boolean onShouldOverrideUrlLoading(WebView webView, String url);

        void onPageStarted(WebView webView, String url, Bitmap bitmap);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView webView, String url);

        void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error);
    }

    private LucencyWebView lucencyWebView;
    private Activity activity;
    private String mForceStarId;
    private WebViewClientEvent webViewClientEvent;

    public LucencyWebViewClient(Context context, LucencyWebView lucencyWebView, Activity activity) {
        super(context);
        this.lucencyWebView = lucencyWebView;
        this.activity = activity;
    }

    public void setForceStarId(String forceStarId) {
        mForceStarId = forceStarId;
    }

    public void setWebViewClientEvent(WebViewClientEvent webViewClientEvent) {
        this.webViewClientEvent = webViewClientEvent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // A url without the forced star id is loaded again with it, and this navigation dropped.
        String appendForceStarId = DetailRedirectUtils.INSTANCE.appendForceStarId(url, mForceStarId);
        if (!TextUtils.equals(appendForceStarId, url)) {
            webView.loadUrl(appendForceStarId);
            return true;
        }
        if (webViewClientEvent != null && webViewClientEvent.onShouldOverrideUrlLoading(webView, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        String appendForceStarId = DetailRedirectUtils.INSTANCE.appendForceStarId(url, mForceStarId);
        super.onPageStarted(webView, appendForceStarId, bitmap);
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageStarted(webView, appendForceStarId, bitmap);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        if (webViewClientEvent != null) {
            webViewClientEvent.onPageFinished(webView, url);
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(webView, handler, error);
        if (webViewClientEvent != null) {
            webViewClientEvent.onReceivedSslError(webView, handler, error);
        }
    }

    /**
     * The view is going away: no more page events are handed on.
     */
    public void release() {
        webViewClientEvent = null;
    }

    /**
     * The view is detached: the client lets go of it and of its activity.
     */
    public void onDetached() {
        lucencyWebView = null;
        activity = null;
    }
}
