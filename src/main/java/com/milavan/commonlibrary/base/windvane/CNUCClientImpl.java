/*
 * UC web view client tied to a fragment. It turns one specific network error into the fragment's
 * own error view. It also copies the time carried by web view event type 14 into a performance
 * module tagged on the web view, then lets the superclass handle the event. Both overrides first
 * forward to the static $ipChange hook when it is set.
 */
package com.milavan.commonlibrary.base.windvane;

import android.taobao.windvane.extra.uc.WVUCClient;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.R;
import com.milavan.wireless.components.hybrid.windvane.module.CNHybridPerformanceModule;
import com.milavan.wireless.mvp.activities.base.BaseUCWebViewFragment;
import com.uc.webview.export.WebView;

public class CNUCClientImpl extends WVUCClient {
    public static transient volatile IpChange $ipChange;
    private BaseUCWebViewFragment fragment;

    /**
     * Leaves fragment null, in which case populateErrorPage only returns null.
     */
    private CNUCClientImpl() {
    }

    public CNUCClientImpl(BaseUCWebViewFragment baseUCWebViewFragment, IWVWebView webView) {
        super(webView);
        this.fragment = baseUCWebViewFragment;
    }

    @Override
    public String populateErrorPage(WebView webView, String url, int errorCode, String description) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("25cb08a3", new Object[]{this, webView, url, new Integer(errorCode), description});
        }
        BaseUCWebViewFragment baseUCWebViewFragment = this.fragment;
        // Acts only while the fragment is attached to an activity that is neither finishing nor
        // destroyed, so no UI is touched after teardown.
        if (baseUCWebViewFragment != null && baseUCWebViewFragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
            MilavanLog.i("CNContainer.ErrorPage", "populateErrorPage:errorcode " + errorCode + ":" + description);
            // Only a description containing this exact error marker hides the dialog and shows the
            // error view; every other error is just logged.
            if (!TextUtils.isEmpty(description) && description.contains("ERR_THIRD_PARTY_NETWORK_-401")) {
                MilavanLog.i("CNUCClientImpl", "CNUCClientImpl.populateErrorPage url:" + url + ",errorCode:" + errorCode);
                this.fragment.hideDialog();
                this.fragment.loadErrorView();
            }
        }
        // Returns null in every case, so no error page content is supplied from here.
        return null;
    }

    @Override
    public void onWebViewEvent(WebView webView, int eventType, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("59d6aa8c", new Object[]{this, webView, new Integer(eventType), obj});
            return;
        }
        if (obj != null && eventType == 14) {
            // The event object is round-tripped through fastjson so its time field can be read as
            // a string whatever its original type.
            String json = JSON.toJSONString(obj);
            try {
                // A missing time yields null, and Float.parseFloat then throws, as it does for
                // non-numeric text; the catch logs this and T2 keeps its old value. For example,
                // "1234.5" sets T2 to 1234.5f.
                String string = JSONObject.parseObject(json).getString("time");
                MilavanLog.i("CNTS.WebViewEvent", "t2 time:" + string);
                if (webView != null) {
                    // The performance module is found through a view tag; if the tag is absent or
                    // of another type, the time is only logged.
                    Object tag = webView.getTag(R.id.webviewPerformanceTag);
                    if (tag != null && (tag instanceof CNHybridPerformanceModule)) {
                        CNHybridPerformanceModule module = (CNHybridPerformanceModule) tag;
                        module.stages.T2 = Float.parseFloat(string);
                    }
                }
            } catch (Exception e) {
                MilavanLog.d("CNTS.WebViewEvent", e.getMessage());
            }
        }
        // The superclass gets every event, including type 14 and events whose time failed to
        // parse.
        super.onWebViewEvent(webView, eventType, obj);
    }
}
