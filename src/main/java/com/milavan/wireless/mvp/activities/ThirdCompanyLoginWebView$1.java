/*
 * Watches navigations in the third-party login web view. When a requested URL starts with any of
 * the comma-separated success prefixes, it reads the cookies for cookieUrl and the web view's user
 * agent. It then posts a ThirdPartyLoginSuccessEvent on the default EventBus with the domain,
 * cookies, user agent and URL, shows a success toast and finishes the activity. Before that check,
 * if reloading is on and a reload URL is set, each overridden navigation loads the reload URL with
 * the extra headers.
 */
package com.milavan.wireless.mvp.activities;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.ThirdPartyLoginSuccessEvent;
import com.milavan.wireless.utils.ToastUtil;

import de.greenrobot.event.EventBus;

class ThirdCompanyLoginWebView$1 extends WebViewClient {


    final ThirdCompanyLoginWebView activity;

    ThirdCompanyLoginWebView$1(ThirdCompanyLoginWebView activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        // The reload is not tied to the requested URL; it runs on every call while needReload is
        // true and reloadUrl is non-empty.
        if (this.activity.needReload && !TextUtils.isEmpty(this.activity.reloadUrl)) {
            webView.loadUrl(this.activity.reloadUrl, this.activity.extraHeaders);
        }

        // For example, "a,b" gives the prefixes "a" and "b". The loop stops at the first match,
        // so the event is posted at most once.
        String[] urls = this.activity.loginSuccessUrl.split(",");

        for (int i = 0; i < urls.length; ++i) {
            if (s.startsWith(urls[i])) {
                String cookieString = CookieManager.getInstance().getCookie(this.activity.cookieUrl);
                String useragent = this.activity.webView.getSettings().getUserAgentString();
                ThirdPartyLoginSuccessEvent event = new ThirdPartyLoginSuccessEvent(this.activity.domain, cookieString, useragent);
                event.url = s;
                EventBus.getDefault().post(event);
                ToastUtil.show(this.activity, R.string.jingdong_loagin_success);
                this.activity.finish();
                break;
            }
        }

        // The base WebViewClient returns false, so the WebView goes on to load the requested URL
        // itself.
        return super.shouldOverrideUrlLoading(webView, s);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
