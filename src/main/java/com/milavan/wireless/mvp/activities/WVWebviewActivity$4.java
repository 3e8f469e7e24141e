/*
 * Pull-to-refresh handler for the web view screen: a pull is allowed only when mPtrFrameLayoutIsOk
 * is true and PtrDefaultHandler reports that the web view can be pulled down, and starting a
 * refresh reloads the fragment's web view.
 */
package com.milavan.wireless.mvp.activities;

import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.webkit.WebView;

import com.milavan.wireless.utils.PtrDefaultHandler;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrHandler;

class WVWebviewActivity$4 implements PtrHandler {
    final WVWebviewActivity activity;

    WVWebviewActivity$4(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return activity.mPtrFrameLayoutIsOk ? PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.mWVWebView, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (activity.fragment == null) {
            // With no fragment there is nothing to reload, so the indicator is closed at once;
            // otherwise the web view client closes it on finish or error.
            activity.mPtrFrameLayout.refreshComplete();
        } else {
            WebView webView = activity.fragment.getWebView();
            if(webView instanceof WVWebView) {
                activity.mWVWebView = (WVWebView)webView;
                activity.mWVWebView.reload();
            }
        }
    }
}
