/*
 * Web view client for the screen, with the same logic as the activity's inline client.
 * shouldOverrideUrlLoading sends app-scheme, sms and login URLs to native handling and offers the
 * rest to the native URL jumper before deferring to the base class. Page start shows the progress
 * dialog and queues the activity's timeout runnable; finish, error and SSL error each close the
 * refresh indicator, dismiss the dialog and cancel that runnable.
 */
package com.milavan.wireless.mvp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.taobao.windvane.urlintercept.WVURLInterceptService;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.milavan.commonlibrary.utils.urljump.UrlJumper;
import com.milavan.wireless.R;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.windvane.WVUtils;

import java.net.MalformedURLException;
import java.net.URL;

class WVWebviewActivity$9 extends WVWebViewClient {
    final WVWebviewActivity activity;

    WVWebviewActivity$9(WVWebviewActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean reloadUrl = false;
        if (StringUtil.isNotBlank(url)) {
            try {
                // Prefixes are tested in order, and the first match returns true so the web view
                // does not load the URL itself.
                if (url.startsWith("guoguo://go/logistic")) {
                    activity.redirectToLogisticDetail(url);
                    return true;
                } else if (url.startsWith("intent://guoguo/")) {
                    // The embedded address is loaded in place; when none can be extracted,
                    // reBuildGuoGuoAddr hands an empty string to loadUrl.
                    view.loadUrl(activity.reBuildGuoGuoAddr(url));
                    return true;
                } else if (url.startsWith("guoguo://go/makeOnDoorPackageOrder")) {
                    activity.redirectToPostmanOrder();
                    return true;
                } else if (url.startsWith("sms:")) {
                    String mobile = null;
                    // Everything after the first sms: is the number; for sms:12345 the index is 0
                    // and len is 4, so mobile is 12345.
                    int index = url.indexOf("sms:");
                    int len = index + "sms:".length();
                    mobile = url.substring(len);

                    Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + mobile));
                    activity.startActivity(sms);
                    return true;
                } else if (WVUtils.isLoginUrl(new URL(url).getHost())) {
                    if(view instanceof WVWebView) {
                        WVWebView wvWebView = (WVWebView)view;
                        // Marks this page as waiting on login, so loginCancel finishes the
                        // activity and onResume reloads the start URL once login succeeds.
                        activity.needUnregisteOnPause = false;
                        activity.pauseEventBusMap.put(activity.currentUrl, activity.needUnregisteOnPause);
                        WVURLInterceptService.getWVURLInterceptHandler().doURLIntercept(activity, wvWebView, url, null);
                        activity.updateWebViewLoginSuccess = true;
                        reloadUrl = true;
                    }
                    return reloadUrl;
                } else {
                    UrlJumper.jumpNative(url);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                try {
                    // Unparseable URLs go to whatever app handles them; NEW_TASK is needed because
                    // the application context starts the activity, and any failure, such as no
                    // handler, is only logged.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    activity.getApplicationContext().startActivity(i);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
        }
        if (!reloadUrl) {
            reloadUrl = super.shouldOverrideUrlLoading(view, url);
        }

        return reloadUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.mProgressDialog.showDialog();
        // Each page start queues another timeout of URL_LOADING_TIMEOUT_VALUE ms, 20000 by
        // default; removeCallbacks in the other callbacks drops every queued copy.
        activity.mHandler.postDelayed(activity.mTimeoutRunnable, activity.URL_LOADING_TIMEOUT_VALUE);
    }

    /**
     * 加载出错时，用自定义的错误页面替代 WebView 默认的错误显示
     */
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.mProgressDialog.dismissDialog();
        activity.mPtrFrameLayout.refreshComplete();
        // All three must exist before the custom error view can be installed and shown; otherwise
        // only the base client's handling applies.
        if (activity.fragment != null && activity.fragment.getWebView() != null && activity.errorView != null) {
            activity.errorView.emptyLayoutWithError(4097, null);
            activity.fragment.getWVWebView().getWvUIModel().setErrorView(activity.errorView);
            activity.fragment.getWVWebView().getWvUIModel().loadErrorPage();
        }
        // 不支持的 scheme，交给系统打开
        if (-10 == errorCode) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                activity.getApplicationContext().startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.mHandler.removeCallbacks(activity.mTimeoutRunnable);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.mHandler.removeCallbacks(activity.mTimeoutRunnable);
        // A load that finishes while the error view is visible hides it, so a successful retry
        // clears the earlier error page.
        final boolean isVisible = activity.fragment.getWVWebView().getWvUIModel().getErrorView().getVisibility() == View.VISIBLE;
        if (isVisible) {
            activity.fragment.getWVWebView().getWvUIModel().hideErrorPage();
        }
        activity.mPtrFrameLayout.refreshComplete();
        activity.mProgressDialog.dismissDialog();
        if (activity.isAutoTitle) {
            String title = view.getTitle();
            // An empty title, or one that just repeats the URL, falls back to the app name and
            // leaves titleString unchanged.
            if (!TextUtils.isEmpty(title) && !url.equals(title)) {
                activity.titleString = title;
                activity.mTitleBarView.updateTitle(title);
            } else {
                activity.mTitleBarView.updateTitle(R.string.app_name);
            }
        }
    }

    @Override
    public void onReceivedSslError(WebView webView,SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView,sslErrorHandler,sslError);
        activity.mPtrFrameLayout.refreshComplete();
        activity.mProgressDialog.dismissDialog();
        activity.mHandler.removeCallbacks(activity.mTimeoutRunnable);
    }
}
