package com.milavan.wireless.components.hybrid.windvane;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.router.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the scan page for a page and gives it the scanned text; a cancelled scan is a failure.
 */
public class CNHybridGGScannerUtils extends WVApiPlugin {
    private final String JUMP_SCANNER_ACTION = "jumpScannerPage";
    private final static int REQUEST_CODE_SCAN = 17;

    private WVCallBackContext mCallback;

    @Override
    protected boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (!JUMP_SCANNER_ACTION.equals(action)) {
            return false;
        }
        mCallback = callbackContext;
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "GGScanner");
        Router.from(mContext).withExtras(bundle).forResult(REQUEST_CODE_SCAN).toUri("guoguo://go/huoyan");
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_SCAN != requestCode || mCallback == null) {
            return;
        }
        if (Activity.RESULT_OK == resultCode && null != data) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", data.getStringExtra("result"));
            mCallback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)));
        } else {
            mCallback.error(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null)));
        }
        mCallback = null;
    }
}
