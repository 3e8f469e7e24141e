/*
 * Handles the single makeActive action by parsing the params into FloatingViewData. It hands that
 * data, together with the host context cast to Activity, to a HybridGGActiveWindowApi created once
 * per plugin instance.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.components.hybrid.HybridGGActiveWindow;
import com.milavan.wireless.components.hybrid.api.HybridGGActiveWindowApi;
import com.milavan.wireless.components.hybrid.model.FloatingViewData;

/**
 * h5与native交互悬浮窗api
 */

public class CNHybridGGActiveWindowUtils extends WVApiPlugin implements HybridGGActiveWindow {

    private HybridGGActiveWindowApi mApi;

    public CNHybridGGActiveWindowUtils() {
        super();
        mApi = new HybridGGActiveWindowApi();
    }

    /**
     * Any exception, whether from bad JSON or from a context that is not an Activity, replies with
     * error but still returns true. Unknown actions return false.
     */
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        try {
            if ("makeActive".equals(action)) {
                FloatingViewData floatingViewData = JSON.parseObject(params, FloatingViewData.class);
                mApi.makeActive((Activity) mContext, floatingViewData);
                callback.success();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.error();
            return true;
        }
        return false;
    }
}
