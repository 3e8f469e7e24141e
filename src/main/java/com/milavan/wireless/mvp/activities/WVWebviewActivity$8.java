/*
 * Chrome client that swaps the web view for the page's full-screen custom view and back. Showing
 * removes the fragment's web view from its parent, hides the title bar, adds the custom view, lets
 * the sensor pick orientation and stores view and callback on the activity; hiding reverses this
 * and locks portrait. The stored callback marks a custom view as active.
 */
package com.milavan.wireless.mvp.activities;

import android.content.pm.ActivityInfo;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WVWebviewActivity$8 extends WVWebChromeClient {
            final WVWebviewActivity activity;

    WVWebviewActivity$8(WVWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                // Only one custom view at a time: a request while one is shown is told at once
                // that it was hidden.
                if (activity.myCallback != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                if(activity.fragment == null) {
                    return;
                }
                WebView webView = activity.fragment.getWebView();
                if(webView instanceof WVWebView) {
                    activity.mWVWebView = (WVWebView)webView;
                } else {
                    return;
                }
                ViewGroup parent = (ViewGroup) activity.mWVWebView.getParent();
                parent.removeView(activity.mWVWebView);
                activity.mTitleBarView.setVisibility(View.GONE);
                parent.addView(view);
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR); // 切换横竖屏

                activity.myView = view;
                activity.myCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                // myView is cleared only at the end, so the early returns for a missing or non-WV
                // web view leave it set, although the callback has already been released.
                if (activity.myView != null) {
                    if (activity.myCallback != null) {
                        activity.myCallback.onCustomViewHidden();
                        activity.myCallback = null;
                    }
                    if(activity.fragment == null) {
                        return;
                    }
                    WebView webView = activity.fragment.getWebView();
                    if(webView instanceof WVWebView) {
                        activity.mWVWebView = (WVWebView)webView;
                    } else {
                        return;
                    }
                    ViewGroup parent = (ViewGroup) activity.myView.getParent();
                    parent.removeView(activity.myView);
                    parent.addView(activity.mWVWebView);
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    activity.mTitleBarView.setVisibility(View.VISIBLE);

                    activity.myView = null;
                }
            }
        }
