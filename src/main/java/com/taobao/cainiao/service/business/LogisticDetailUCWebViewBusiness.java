package com.taobao.cainiao.service.business;

import android.app.Activity;
import android.view.View;

import com.taobao.cainiao.service.base.CommonService;

/**
 * Implemented by LogisticDetailWebViewBusinessImpl; registered by name with the service managers.
 */
public interface LogisticDetailUCWebViewBusiness extends CommonService {
    View getWebView(Activity activity, String url);
    void sendWebViewEvent(String eventType, int status);
    void destroyWebView();
}
