/*
 * Handles the dailPhoneNumberWithAlert and sendMessageSMS bridge calls from an Activity context.
 * It reads phoneNumber plus showSMS or content from the JSON params and passes them to
 * CNWXFeaturesModuleUtil. Each then replies through success() with didDial or didSend set to the
 * constant true, whatever the helper did. Non-Activity contexts and unknown actions send no
 * callback.
 */
package com.milavan.android.cnweexsdk.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;

import java.util.HashMap;
import java.util.Map;

public class CNWXCommonPhoneCapability extends WVApiPlugin {
    private final String DAILPHONENUMBERWITHALERT_ACTION = "dailPhoneNumberWithAlert";
    private final String SENDMESSAGESMS_ACTION = "sendMessageSMS";


    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (DAILPHONENUMBERWITHALERT_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                String number = "";
                boolean isShowIttavia = false;
                // Parsing sits outside the try, so an exception here leaves execute; only the
                // field reads below fall back to their defaults.
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                try {
                    number = jo.getString("phoneNumber");
                    // getBoolean returns a Boolean, so a missing showSMS gives null and unboxing
                    // it throws. That exception is caught, leaving isShowIttavia false while
                    // number keeps the value already read.
                    isShowIttavia = jo.getBoolean("showSMS");
                } catch (Exception e) {
                }
                CNWXFeaturesModuleUtil.callPhoneDialog(wvCallBackContext.getWebview().getContext(), number, isShowIttavia);
                Map<String, Object> dicParams = new HashMap<>();
                dicParams.put("didDial", true);
                String dialResultString
                        = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                wvCallBackContext.success(dialResultString);
            }
        } else if (SENDMESSAGESMS_ACTION.equals(action)) {
            if (wvCallBackContext.getWebview().getContext() instanceof Activity) {
                String number = "";
                String content = "";
                com.alibaba.fastjson.JSONObject jo = JSON.parseObject(params);
                try {
                    number = jo.getString("phoneNumber");
                    // A content missing from params becomes null, not the empty default, because
                    // getString returns null rather than throwing.
                    content = jo.getString("content");
                } catch (Exception e) {
                }
                CNWXFeaturesModuleUtil.sendMessageSMS(wvCallBackContext.getWebview().getContext(), number, content);
                Map<String, Object> dicParams = new HashMap<>();
                dicParams.put("didSend", true);
                String dialResultString
                        = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dicParams, null, true, null));
                wvCallBackContext.success(dialResultString);
            }
        }
        return true;
    }
}
