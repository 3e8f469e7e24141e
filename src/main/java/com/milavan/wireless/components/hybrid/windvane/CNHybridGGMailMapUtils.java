/*
 * Handles the gotoMailMap bridge action. It opens the logistics map page for the order code in the
 * JSON parameters, then acknowledges success with no payload. Other actions, or a missing context,
 * return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.components.hybrid.model.GGMailMapModel;

/**
 * 跳转物流地图页面
 */

public class CNHybridGGMailMapUtils extends WVApiPlugin {
    private final String ACTION_GOTO_LOGISTIC_MAP    = "gotoMailMap";

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callback) {
        if (mContext == null) {
            return false;
        }

        GGMailMapModel model = JSON.parseObject(params, GGMailMapModel.class);

        if (ACTION_GOTO_LOGISTIC_MAP.equals(action)) {
            Bundle args = new Bundle();
            args.putString("orderCode", model.orderCode);
            // The order code reaches the routed page as the Bundle extra orderCode.
            Router.from(mContext).withExtras(args).toUri("guoguo://go/logistic_map");
            // Success is sent as soon as routing is requested, not when the map page closes.
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            callback.success(result);
            return true;
        } else {
            return false;
        }

    }

}
