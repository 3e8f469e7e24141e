/* Stand-in for the UC web view: a frame holding Android's own WebView as its core view; calls go
 * to it, and the UC clients it is given are handed Android's callbacks. */
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {

    /** The web cores: UC's own (U4, U3) and Android's, which is the one here. */
    public static final int CORE_TYPE_U4 = 1;
    public static final int CORE_TYPE_ANDROID = 2;
    public static final int CORE_TYPE_U3 = 3;

    private final android.webkit.WebView mCoreView;
    private final WebSettings mSettings;
    private WebViewClient mUCClient;
    private WebChromeClient mUCChromeClient;

    public WebView(Context context) {
        this(context, (AttributeSet) null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mCoreView = new android.webkit.WebView(context);
        addView(mCoreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings() {
        };
        mSettings.webkitSettings = mCoreView.getSettings();
    }

    public WebView(Context context, boolean forceSystem) {
        this(context);
    }

    public static int getCoreType() {
        return CORE_TYPE_ANDROID;
    }

    public int getCurrentViewCoreType() {
        return CORE_TYPE_ANDROID;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public View getCoreView() {
        return mCoreView;
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    /** The UC core's extension of this web view; no UC core runs here, so there is none. */
    public com.uc.webview.export.extension.UCExtension getUCExtension() {
        return null;
    }

    public void loadUrl(String url) {
        mCoreView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mCoreView.loadUrl(url, additionalHttpHeaders);
    }

    public void loadData(String data, String mimeType, String encoding) {
        mCoreView.loadData(data, mimeType, encoding);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mCoreView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mCoreView.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        mCoreView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mCoreView.removeJavascriptInterface(name);
    }

    public String getUrl() {
        return mCoreView.getUrl();
    }

    public String getOriginalUrl() {
        return mCoreView.getOriginalUrl();
    }

    public String getTitle() {
        return mCoreView.getTitle();
    }

    public int getProgress() {
        return mCoreView.getProgress();
    }

    public void reload() {
        mCoreView.reload();
    }

    public void stopLoading() {
        mCoreView.stopLoading();
    }

    public boolean canGoBack() {
        return mCoreView.canGoBack();
    }

    public android.webkit.WebBackForwardList copyBackForwardList() {
        return mCoreView.copyBackForwardList();
    }

    public void goBack() {
        mCoreView.goBack();
    }

    public boolean canGoForward() {
        return mCoreView.canGoForward();
    }

    public void goForward() {
        mCoreView.goForward();
    }

    public void clearHistory() {
        mCoreView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        mCoreView.clearCache(includeDiskFiles);
    }

    public void onResume() {
        mCoreView.onResume();
    }

    public void onPause() {
        mCoreView.onPause();
    }

    public void destroy() {
        mCoreView.destroy();
    }

    public void setWebViewClient(final WebViewClient client) {
        mUCClient = client;
        mCoreView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client != null && client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (client != null) client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                if (client != null) client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                if (client != null) client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                if (client != null) client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
                else handler.cancel();
            }
        });
    }

    public WebViewClient getWebViewClient() {
        return mUCClient;
    }

    public void setWebChromeClient(final WebChromeClient client) {
        mUCChromeClient = client;
        mCoreView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (client != null) client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (client != null) client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, final android.webkit.JsPromptResult result) {
                return client != null && client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult() {
                    @Override
                    public void confirm(String value) {
                        result.confirm(value);
                    }
                });
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return client != null && client.onConsoleMessage(consoleMessage);
            }
        });
    }

    public WebChromeClient getWebChromeClient() {
        return mUCChromeClient;
    }

    public boolean isDestroied() {
        return false;
    }
}
