/*
 * Resolves a service name to the URL a Weex page should load. The URL from HybridServiceToURLApi
 * is the default, and a non-empty URL from GrayUtil for the same service replaces it. The result
 * map echoes the service name together with the chosen URL.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridServiceToURLApi;
import com.milavan.wireless.components.hybrid.model.GGServiceToURLModel;
import com.milavan.wireless.utils.GrayUtil;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGServiceToURLModule extends WXModule {

    @WXModuleAnno
    public void getURLForService(String parameters, String callback) {
        try {
            // Filled only when parsing yields a model. A null model still reports success, with an
            // empty map.
            Map res = new HashMap ();
            GGServiceToURLModel ggServiceToURLModel = JSON.parseObject(parameters, GGServiceToURLModel.class);
            if (null != ggServiceToURLModel) {
                String url = new HybridServiceToURLApi().getWeexServiceUrl(ggServiceToURLModel.serviceName);
                String hybridUrl = GrayUtil.getHybridUrlFromService(ggServiceToURLModel.serviceName);
                // An empty or null hybridUrl keeps the API URL. For example, if the API gives A
                // and GrayUtil gives "", A is returned; if GrayUtil gives B, B is returned.
                if (!TextUtils.isEmpty(hybridUrl)) {
                    url = hybridUrl;
                }
                res.put("serviceName", ggServiceToURLModel.serviceName);
                res.put("URL", url);
            }
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, res, null, true, null));
            return;
        } catch (Exception e) {

        }
        // Failure callback, reached only when something in the try block threw.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callback, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
    }
}
