package com.milavan.wireless.mvp.activities.base;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;

import com.milavan.wireless.widget.view.EmptyResultView;

/**
 * The error view of a web page: shown with a reload button when the page cannot be opened, and
 * hidden again once a later load of the page finishes without an error. Reload reloads the UC web
 * view, or else the plain WindVane one.
 */
public class ErrorViewHelper {
    private final EmptyResultView mErrorView;
    private final WVUCWebView mWebView;
    private final WVWebView mWVWebView;
    private boolean mErrorShown = false;

    public ErrorViewHelper(EmptyResultView errorView, WVUCWebView webView, WVWebView wvWebView) {
        mErrorView = errorView;
        mWebView = webView;
        mWVWebView = wvWebView;
    }

    public void showErrorView() {
        mErrorShown = true;
        mErrorView.showEmptyResult(0, new EmptyResultView.ReloadListener() {
            @Override
            public void reload() {
                mErrorView.setReloadButtonStatus(EmptyResultView.STATUS_LOADING);
                if (mWebView != null) {
                    mWebView.reload();
                } else if (mWVWebView != null) {
                    mWVWebView.reload();
                }
            }
        });
        mErrorView.setReloadButtonStatus(EmptyResultView.STATUS_RELOAD);
        mErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * A new load starts: an error is shown again only if this load fails too.
     */
    public void resetErrorState() {
        mErrorShown = false;
    }

    /** A page load starts: the same as resetErrorState. */
    public void onPageStarted() {
        resetErrorState();
    }

    /** A page load ends: the same as onPageLoaded. */
    public void onPageFinished() {
        onPageLoaded();
    }

    public void onPageLoaded() {
        if (!mErrorShown) {
            mErrorView.setVisibility(View.GONE);
        }
    }
}
