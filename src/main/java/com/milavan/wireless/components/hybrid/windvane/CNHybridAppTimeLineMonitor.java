package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.timeline.TimelineReportManager;

/**
 * A page's marks on the app's timeline of pages: "changeBizType" (bizType, pageModule),
 * "changePageModule" (pageModule, lastPageModule) and "updateBizType" (bizType).
 */
public class CNHybridAppTimeLineMonitor extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        JSONObject param = params == null ? new JSONObject() : JSON.parseObject(params);
        if ("changeBizType".equals(action)) {
            TimelineReportManager.INSTANCE.changeBizType(param.getString("bizType"), param.getString("pageModule"));
        } else if ("changePageModule".equals(action)) {
            TimelineReportManager.INSTANCE.changePageModule(param.getString("pageModule"), param.getString("lastPageModule"));
        } else if ("updateBizType".equals(action)) {
            TimelineReportManager.INSTANCE.updateBizType(param.getString("bizType"));
        } else {
            return false;
        }
        callbackContext.success();
        return true;
    }
}
