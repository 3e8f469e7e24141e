/*
 * Handles getScanInfoFromUrl by reading a url from the params JSON, passing it to HybridScannerApi
 * and returning the answer under scanResult in a success payload. The callback is kept in a field
 * before use, and other actions or a null context return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridScannerApi;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CNHybridScannerUtils extends WVApiPlugin {

    private WVCallBackContext mCallback;
    private final String ACTION = "getScanInfoFromUrl";
    private HybridScannerApi mApi = new HybridScannerApi();

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        boolean result = false;
        if (mContext == null) {
            return result;
        }

        if (ACTION.equals(action)) {
            mCallback = callback;
            String scanUrl = "";
            // Any failure here is swallowed, whether the params are not JSON, the url key is
            // missing or the API throws. The page still gets a success reply, with scanResult left
            // as the empty string.
            try {
                JSONObject paramsJson = new JSONObject(params);
                String url = paramsJson.getString("url");
                scanUrl = mApi.getScanInfoFromUrl(url);
            } catch (Exception e) {
            }
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("scanResult", scanUrl);
            String callbackData = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, null, true, null));
            mCallback.success(callbackData);
            result = true;
        }
        return result;
    }
}
