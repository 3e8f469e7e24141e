package com.milavan.wireless.components.hybrid.weex.modules;

import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.api.HybridNotificationCenterApi;
import com.milavan.wireless.components.hybrid.model.NotificationCenterModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * Forwards notifications from pages to HybridNotificationCenterApi. No callback is sent back.
 */
public class CNHybridNotificationCenterModule extends WXModule {
    HybridNotificationCenterApi mApi = new HybridNotificationCenterApi();

    @WXModuleAnno
    public void sendNotification(String param, String id) {
        try {
            NotificationCenterModel notificationCenterModel = RNParamParserUtils.parseObject(param, NotificationCenterModel.class);
            // An unparseable param or an empty name is dropped silently. Any exception below is
            // also swallowed.
            if(notificationCenterModel == null || TextUtils.isEmpty(notificationCenterModel.name)) {
                return;
            }
            mApi.sendNotification(notificationCenterModel);
        } catch (Exception e) {
        }
    }
}
