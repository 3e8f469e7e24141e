package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A page's Android permission ("permission": its full name): "getPermissionStatus" tells whether
 * it is granted, "requestPermission" asks the user for it when it is not and answers with the
 * status at the time of the call.
 */
public class CNPermissionUtils extends WVApiPlugin {

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!"getPermissionStatus".equals(action) && !"requestPermission".equals(action)) {
            return false;
        }
        JSONObject param = params == null ? null : JSON.parseObject(params);
        String permission = param == null ? null : param.getString("permission");
        if (TextUtils.isEmpty(permission) || mContext == null) {
            callbackContext.error();
            return true;
        }
        boolean granted = ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED;
        if (!granted && "requestPermission".equals(action) && mContext instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{permission}, 0);
        }
        WVResult result = new WVResult();
        result.addData("status", granted ? "granted" : "denied");
        callbackContext.success(result);
        return true;
    }
}
