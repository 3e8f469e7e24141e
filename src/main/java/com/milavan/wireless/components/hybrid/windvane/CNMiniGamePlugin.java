package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;

/**
 * A page's request to open a mini game by its url.
 */
public class CNMiniGamePlugin extends WVApiPlugin {
    private final String OPEN_ACTION = "openMiniGame";

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!OPEN_ACTION.equals(action)) {
            return false;
        }
        JSONObject param = params == null ? null : JSON.parseObject(params);
        String url = param == null ? null : param.getString("url");
        if (TextUtils.isEmpty(url) || mContext == null) {
            callbackContext.error();
            return true;
        }
        Router.from(mContext).toUri(url);
        callbackContext.success();
        return true;
    }
}
