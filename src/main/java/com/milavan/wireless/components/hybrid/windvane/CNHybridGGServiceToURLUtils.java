/*
 * Answers the getURLForService bridge call. It looks up a URL for a named service through
 * HybridServiceToURLApi and returns both the name and the URL to the page.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridServiceToURLApi;
import com.milavan.wireless.components.hybrid.model.GGServiceToURLModel;

import java.util.HashMap;

public class CNHybridGGServiceToURLUtils extends WVApiPlugin {
    private final String ACTION_MAPPING    = "getURLForService";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        GGServiceToURLModel model = JSON.parseObject(params, GGServiceToURLModel.class);

        if (ACTION_MAPPING.equals(action)) {
            // When params parse to null, the page gets an error reply. The method still returns
            // true, because the action itself was recognised.
            if (model == null) {
                callback.error();
                return true;
            }
            HybridServiceToURLApi api = new HybridServiceToURLApi();
            String url = api.getWeexServiceUrl(model.serviceName);
            // The reply data holds two keys: serviceName, which echoes the request, and URL, which
            // holds whatever getWeexServiceUrl returned for that name.
            HashMap<String,String> map = new HashMap<String, String>();
            map.put("serviceName", model.serviceName);
            map.put("URL",url);
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
            callback.success(result);
            return true;
        } else {
            return false;
        }
    }

}
