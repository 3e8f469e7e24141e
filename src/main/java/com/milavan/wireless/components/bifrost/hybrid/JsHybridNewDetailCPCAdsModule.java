/*
 * Exposes two asynchronous JS bridge methods for cost-per-click ads on a detail page. commitClick
 * parses a JSON string and takes its "url". It resolves that URL through reportClickUseSdk and
 * answers the page with the click id found in the resolved URL. commitIfs reports an exposure for
 * an "ifs" value under a namespace. Both answer through the callback with a success flag and a
 * response code: a parameter exception for empty or unparsable input, a general error when the
 * required key is missing, and success otherwise.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class JsHybridNewDetailCPCAdsModule extends JsHybridBaseModule {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JsHybridNewDetailCPCAdsModule";

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "CPCAds" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }

    @JSAsyncHybrid
    public void commitClick(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // The object stays null when parsing throws, so the check below answers a parse
            // failure the same way as a null parse result.
            JSONObject jSONObject = null;
            try {
                jSONObject = JSON.parseObject(str);
            } catch (Exception e) {
                MilavanLog.e(TAG, "CPC Ads error, error msg = " + e.getMessage());
            }
            if (jSONObject == null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            } else if (!jSONObject.containsKey("url")) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            } else {
                String reportClickUseSdk = reportClickUseSdk(jSONObject.getString("url"));
                HashMap hashMap = new HashMap();
                // clickId is always in the reply. It stays empty unless the resolved URL has a
                // non-empty clickid query parameter; for example, a resolved URL ending in
                // ?clickid=abc gives clickId abc.
                hashMap.put("clickId", "");
                if (!TextUtils.isEmpty(reportClickUseSdk)) {
                    String queryParameter = Uri.parse(reportClickUseSdk).getQueryParameter("clickid");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        hashMap.put("clickId", queryParameter);
                    }
                }
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, hashMap, JsResponseCodeType.CNJSResponseSuccess));
                return;
            }
        } else {
            ipChange.ipc$dispatch("684fd69a", new Object[]{this, str, jsCallback});
        }
    }

    @JSAsyncHybrid
    public void commitIfs(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            JSONObject jSONObject = null;
            try {
                jSONObject = JSON.parseObject(str);
            } catch (Exception e) {
                MilavanLog.e(TAG, "CPC Ads error, error msg = " + e.getMessage());
            }
            if (jSONObject == null) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            // An absent or empty namespace falls back to one of two fixed namespaces. The choice
            // depends on the new_detail_cpc_ifs_report_namespace switch in the advertise remote
            // config.
            String string = jSONObject.getString("namespace");
            if (TextUtils.isEmpty(string)) {
                string = ServiceLocator.INSTANCE.getRemoteConfig().isTrue("advertise", "new_detail_cpc_ifs_report_namespace", true) ? "guoguo_cpc_ifs" : "guoguo_cpc_newdetail";
            }
            // A missing, null or empty ifs value gets a general error. pid is not checked, and
            // fastjson's getString passes null when it is absent.
            if (!jSONObject.containsKey("ifs") || TextUtils.isEmpty(jSONObject.getString("ifs"))) {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                return;
            }
            AdsFeedsReportUtils.Companion.reportIfsExposure(jSONObject.getString("ifs"), jSONObject.getString("pid"), string);
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            return;
        }
        ipChange.ipc$dispatch("c0e34348", new Object[]{this, str, jsCallback});
    }

    /**
     * Returns the click URL resolved by AdsFeedsReportUtils. It returns an empty string when the
     * input is empty, the URI is opaque, eurl or etype is missing or empty, or any step throws.
     */
    private String reportClickUseSdk(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            try {
                Uri parse = Uri.parse(str);
                String uri = parse.toString();
                // An opaque URI (a scheme followed by text that does not start with a slash)
                // cannot be read with getQueryParameter, which throws on it. Such a URI is logged
                // and tracked as an error event instead.
                if (!parse.isOpaque()) {
                    String queryParameter = parse.getQueryParameter("eurl");
                    String queryParameter2 = parse.getQueryParameter("etype");
                    if (!TextUtils.isEmpty(queryParameter) && !TextUtils.isEmpty(queryParameter2)) {
                        // The whole original URI string is resolved; eurl and etype only decide
                        // whether the call is made.
                        return AdsFeedsReportUtils.Companion.resolveClickUrl(uri, null);
                    }
                } else {
                    MilavanLog.e("feeds_ads", "uri parse error,error uri = " + str);
                    HashMap hashMap = new HashMap();
                    hashMap.put("uri", str);
                    StatisticsTracker.ctrlClick("Page_CNAdSDK", "report_click_uri_error_decide", hashMap);
                }
            } catch (Exception e) {
                // Parse or resolve failures are logged and tracked together with the input and the
                // message, and then fall through to the empty result.
                MilavanLog.e("feeds_ads", "uri parse error,error msg = " + e.getMessage());
                HashMap hashMap2 = new HashMap();
                hashMap2.put("uri", str);
                hashMap2.put("error_msg", e.getMessage());
                StatisticsTracker.ctrlClick("Page_CNAdSDK", "report_click_uri_error", hashMap2);
            }
            return "";
        }
        return (String) ipChange.ipc$dispatch("5b185148", new Object[]{this, str});
    }
}
