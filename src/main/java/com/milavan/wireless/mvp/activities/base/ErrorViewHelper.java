package com.milavan.wireless.mvp.activities.base;

import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.View;

import com.milavan.wireless.widget.view.EmptyResultView;

/**
 * The error view of a web page: shown with a reload button when the page cannot be opened, and
 * hidden again once a later load of the page finishes without an error. Reload calls the given
 * listener, or reloads the web view when there is none.
 */
public class ErrorViewHelper {
    private final EmptyResultView mErrorView;
    private final WVUCWebView mWebView;
    private final EmptyResultView.ReloadListener mReloadListener;
    private boolean mErrorShown = false;

    public ErrorViewHelper(EmptyResultView errorView, WVUCWebView webView, EmptyResultView.ReloadListener reloadListener) {
        mErrorView = errorView;
        mWebView = webView;
        mReloadListener = reloadListener;
    }

    public void showErrorView() {
        mErrorShown = true;
        mErrorView.showEmptyResult(0, new EmptyResultView.ReloadListener() {
            @Override
            public void reload() {
                mErrorView.setReloadButtonStatus(EmptyResultView.STATUS_LOADING);
                if (mReloadListener != null) {
                    mReloadListener.reload();
                } else if (mWebView != null) {
                    mWebView.reload();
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

    public void onPageLoaded() {
        if (!mErrorShown) {
            mErrorView.setVisibility(View.GONE);
        }
    }
}
