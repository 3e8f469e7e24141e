/*
 * Collects the device id, ttid, notification state, an optional business type and the logged-in
 * user id into an AppInfoForUpload. It serializes that object with fastjson and hands the JSON to
 * CDSS.sendMessage on a fixed topic. Both public entry points share buildAppInfoJson and differ
 * only in whether bizType is null. The third sendMessage argument is the JSON string's hashCode as
 * decimal text, so identical content always yields the same value.
 */
package com.milavan.wireless.common;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SystemNotifyUtil;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

public class AppInfoProcessor {

    public static void uploadAppInfo(){
        String content = buildAppInfo();
        CDSS.sendMessage("guoguo_device_info_upload",content,String.valueOf(content.hashCode()));
    }

    public static void uploadAppInfoWithType(int bizType){
        // The int is boxed here, so bizType is always present in this payload, unlike the one
        // uploadAppInfo sends.
        String content = buildAppInfoJson(bizType);
        CDSS.sendMessage("guoguo_device_info_upload",content,String.valueOf(content.hashCode()));
    }

    private static String buildAppInfo(){
        return buildAppInfoJson(null);
    }

    private static String buildAppInfoJson(Integer bizType){
        AppInfoForUpload appInfo = new AppInfoForUpload();
        appInfo.utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
        appInfo.ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        // 需要判断两个都为true才有效
        appInfo.notificationEnabled = SharedPreUtils.getInstance().getMessageSystemNotification() && SystemNotifyUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance());
        appInfo.bizType = bizType;
        appInfo.user_id = Login.getUserId();
        return JSON.toJSONString(appInfo);
    }
}
