/*
 * Parses the page's payload into a NotificationCenterModel with RNParamParserUtils rather than
 * fastjson. It then sends one data-less reply to the id argument, whose success flag tells the
 * page whether the API was called.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * Forwards notifications from pages to HybridNotificationCenterApi and answers whether one was sent.
 */
public class CNHybridNotificationCenterModule extends WXModule {
    /**
     * One API object per module instance, created together with the module.
     */
    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();

    /**
     * The reply target is the second parameter, named id; this method has no separate callback
     * argument.
     */
    @WXModuleAnno
    public void sendNotification(String param, String id) {
        boolean sent = false;
        try {
            NotificationCenterModel notificationCenterModel = RNParamParserUtils.parseObject(param, NotificationCenterModel.class);
            // An unparseable param, an empty name or an exception below answers failure.
            if(notificationCenterModel != null && !TextUtils.isEmpty(notificationCenterModel.name)) {
                mApi.sendNotification(notificationCenterModel);
                sent = true;
            }
        } catch (Exception e) {
        }
        // The success flag is the only signal the page gets; no data is returned.
        WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), id, CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, sent, null));
    }
}
