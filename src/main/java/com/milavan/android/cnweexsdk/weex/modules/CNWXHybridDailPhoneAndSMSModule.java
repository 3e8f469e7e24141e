/*
 * Lets Weex pages start a phone call or an SMS by reading the number and options from JSON and
 * handing them to CNWXFeaturesModuleUtil with the page's context.
 */
package com.milavan.android.cnweexsdk.weex.modules;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class CNWXHybridDailPhoneAndSMSModule extends WXModule {

    @WXModuleAnno
    public void dailPhoneNumberWithAlert(String jsonStr , String callback) {
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        String phoneNumber = "";
        boolean needDialog = false;
        try {
            phoneNumber = jsonObject.getString("phoneNumber");
            // getBoolean yields a boxed Boolean; when showSMS is absent, unboxing throws, the
            // catch keeps needDialog false, and the phone number already read is kept.
            needDialog = jsonObject.getBoolean("showSMS");
        } catch (Exception e) {

        }
        CNWXFeaturesModuleUtil.callPhoneDialog(mWXSDKInstance.getContext() , phoneNumber, needDialog);
    }

    @WXModuleAnno
    public void sendMessageSMS(String jsonStr,String callback) {
        String phoneNumber = "";
        String content = "";
        JSONObject jsonObject = JSON.parseObject(jsonStr);
        try {
            phoneNumber = jsonObject.getString("phoneNumber");
            // An absent content is passed on as null, while an exception here leaves both values
            // at their empty-string defaults.
            content = jsonObject.getString("content");
        } catch (Exception e) {

        }
        CNWXFeaturesModuleUtil.sendMessageSMS(mWXSDKInstance.getContext(),phoneNumber, content);
    }
}
