/*
 * Provides one WebView for the detail page's station map and keeps its JavaScript side told about
 * the list position. getWebView makes and loads the view on its first call only. sendWebViewEvent
 * turns list status codes into "middle" or "bottom" and posts one only when it differs from the
 * last status sent. destroyWebView destroys the view if it was made.
 */
package com.taobao.cainiao.service.impl.business;

import android.app.Activity;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.R;
import com.taobao.cainiao.logistic.ui.view.LogisticDetailNewRecycleView;
import com.taobao.cainiao.logistic.ui.view.presenter.LogisticDetailState;
import com.taobao.cainiao.service.business.LogisticDetailUCWebViewBusiness;

import java.util.HashMap;

import unnamed.SpmTracker;

public class LogisticDetailWebViewBusinessImpl implements LogisticDetailUCWebViewBusiness {
    public static transient volatile IpChange $ipChange;
    private final String STATUS_MIDDLE = "middle";
    private final String STATUS_BOTTOM = "bottom";
    private WVUCWebView webView = null;
    /**
     * Starts empty, so the first known status is always posted.
     */
    private String lastStatus = "";

    @Override
    public View getWebView(Activity activity, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f69c848", new Object[]{this, activity, url});
        }

        if (activity == null || TextUtils.isEmpty(url)) return null;
        // Only the first call creates the view and loads a URL; later calls return the same view
        // and ignore their url argument.
        if (webView == null) {
            webView = new WVUCWebView(activity);
            webView.getSettings().setMinimumFontSize(4);
            webView.setBackgroundColor(activity.getResources().getColor(R.color.logistic_detail_station_map_background));
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void sendWebViewEvent(String eventType, int status) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a604aac9", new Object[]{this, eventType, status});
            return;
        }

        // Nothing is posted unless the view exists, the event type is non-empty and the map mode
        // is "MAP_STATION".
        if (webView == null || TextUtils.isEmpty(eventType) || !TextUtils.equals(LogisticDetailState.getInstance().showMapMode, "MAP_STATION"))
            return;

        String statusStr = "";
        // Status codes other than bottom and normal give an empty string.
        if (status == LogisticDetailNewRecycleView.BOTTOM_STATUS) {
            statusStr = STATUS_BOTTOM;
        } else if (status == LogisticDetailNewRecycleView.NORMAL_STATUS) {
            statusStr = STATUS_MIDDLE;
        }

        // Trace: an unknown status before anything was sent sets lastStatus to "middle" and
        // returns. A following normal status then equals it and is not posted, while a bottom
        // status is posted.
        if (TextUtils.isEmpty(statusStr) && TextUtils.isEmpty(lastStatus)) lastStatus = STATUS_MIDDLE;
        if (TextUtils.isEmpty(statusStr) || TextUtils.equals(lastStatus, statusStr)) return;

        lastStatus = statusStr;
        HashMap<String, String> params = new HashMap<>();
        params.put("status", lastStatus);
        WVStandardEventCenter.postNotificationToJS(webView, eventType, JSON.toJSONString(params));

        // Only moves to the bottom status are tracked.
        if (TextUtils.equals(lastStatus, STATUS_BOTTOM)) {
            SpmTracker.sendPageFieldClick("Page_CNMailDetail", "station_map_operate_bottom");
        }
    }

    @Override
    public void destroyWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("5272a7c6", new Object[]{this});
            return;
        }

        if (webView != null) {
            webView.destroy();
        }
    }
}
