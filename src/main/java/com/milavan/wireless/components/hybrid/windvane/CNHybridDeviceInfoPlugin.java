/*
 * Answers the "obtainDeviceInfo" action with the device's OAID, Android ID and Build.BRAND,
 * gathered in a task posted to TaskManager and returned as one success JSON payload. execute only
 * schedules that work and returns true at once, so the page receives its answer later through the
 * WVCallBackContext passed in. Any other action returns false, and an installed $ipChange handler
 * replaces each method body.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.Build;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.utils.OAIDUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息插件
 */
public class CNHybridDeviceInfoPlugin extends WVApiPlugin {

    public static transient volatile IpChange $ipChange;

    /**
     * This instance constant is the action name compared in execute.
     */
    public final String OBTAIN_INFO = "obtainDeviceInfo";
    public WVCallBackContext callback;

    @Override
    public boolean execute(final String action, String params, final WVCallBackContext callback) {
        IpChange ipChange$iv = $ipChange;
        if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
            return ((Boolean) ipChange$iv.ipc$dispatch("bcd41fd1", new Object[]{this, action, params, callback})).booleanValue();
        }

        if (OBTAIN_INFO.equals(action)) {
            // The identifier lookups run inside a task posted to TaskManager, so execute returns
            // before any value is read.
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange$iv = $ipChange;
                    if (ipChange$iv != null && (ipChange$iv instanceof IpChange)) {
                        ipChange$iv.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }

                    // With no context the task ends without calling callback, so the page never
                    // gets a reply for this request.
                    if (getContext() == null) {
                        return;
                    }
                    String oaid = OAIDUtils.getOAID(getContext());
                    String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // The map keys oaid, androidId and brand become the payload fields. Each value
                    // is put into the map as read, with no check for null or emptiness.
                    Map<String, Object> dataMap = new HashMap<>();
                    dataMap.put("oaid", oaid);
                    dataMap.put("androidId", androidId);
                    dataMap.put("brand", Build.BRAND);
                    String dataString = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, dataMap, null, true, null));
                    // This is the captured execute parameter, not the callback field, and it is
                    // called from the task's thread.
                    callback.success(dataString);
                }
            });
            return true;
        } else {
            return false;
        }
    }
}
