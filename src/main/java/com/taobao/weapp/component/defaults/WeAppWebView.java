package com.taobao.weapp.component.defaults;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.weapp.WeAppEngine;
import com.taobao.weapp.component.WeAppComponent;
import com.taobao.weapp.data.dataobject.WeAppComponentDO;

import java.util.Map;

/**
 * The "webView" component: a web view showing the data binding's "url" in place.
 */
public class WeAppWebView extends WeAppComponent {

    private String mLoadedUrl;

    public WeAppWebView(Activity context, WeAppComponentDO configurableViewDO, View parent, WeAppEngine engine, Map<String, Object> data) {
        super(context, configurableViewDO, parent, engine, data);
    }

    @Override
    protected void initView() {
        WebView webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        view = webView;
    }

    @Override
    protected void bindingData() {
        String url = mDataManager.getStringFromDataBinding("url");
        if (!TextUtils.isEmpty(url) && !url.equals(mLoadedUrl) && view instanceof WebView) {
            mLoadedUrl = url;
            ((WebView) view).loadUrl(url);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view instanceof WebView) {
            ((WebView) view).destroy();
        }
    }
}
