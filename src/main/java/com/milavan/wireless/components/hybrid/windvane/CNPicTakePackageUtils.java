/*
 * WindVane bridge plugin that opens a photo pickup page for the page's "openTakePicturesActivity"
 * call and replies to that call once the page returns. execute stores the caller's callback and
 * starts the Router page for a result with a bucket name and a path. onActivityResult turns the
 * returned intent, or a cancel, into a map of success, code, error message, url and mailNo.
 * callBack sends that map as JSON through the stored callback and then clears it, so each call
 * gets at most one reply.
 */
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
import com.milavan.wireless.components.hybrid.model.PhotoTakePackModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 拍照扫描返回
 */
public class CNPicTakePackageUtils extends WVApiPlugin {
    private final String ACTION = "openTakePicturesActivity";
    private final int PIC_PICK = 0x101;
    /**
     * Pending reply target. It is overwritten on every execute call that has a context, even for
     * actions this plugin rejects, and it is set to null after the first reply.
     */
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String param, WVCallBackContext callBack) {
        if (mContext == null) {
            return false;
        }

        mCallback = callBack;
        if (ACTION.equals(action)) {
            // Missing bucketName or pathString fields reach the bundle as null values.
            PhotoTakePackModel photoTakePackModel = JSON.parseObject(param, PhotoTakePackModel.class);
            jumpScannerPage(photoTakePackModel.bucketName, photoTakePackModel.pathString);
            return true;
        }
        return false;
    }

    private void jumpScannerPage(String bucketName, String pathString) {
        Bundle bundle = new Bundle();
        bundle.putString("bucketName", bucketName);
        bundle.putString("pathString", pathString);
        bundle.putString("comeFrom", "H5");
        // PIC_PICK is the request code that onActivityResult checks to recognise this page's
        // result.
        Router.from(mContext).withExtras(bundle).forResult(PIC_PICK).toUri("guoguo://go/photo_pickup");
    }

    /**
     * Maps the returning page to a reply for the pending call, if any. A result with another
     * request code or without an intent still replies: code 1 when cancelled, code 2 otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PIC_PICK == requestCode && Activity.RESULT_OK == resultCode && intent != null) {
            // Extras the page did not set fall back to false, 0 or null, so a bare OK intent
            // replies with success false and code 0.
            callBack(intent.getBooleanExtra("isSuccess", false),
                    intent.getIntExtra("statusCode", 0),
                    intent.getStringExtra("errorMsg"),
                    intent.getStringExtra("storageUrl"),
                    intent.getStringExtra("mailNo"));
        } else {
            if (resultCode == Activity.RESULT_CANCELED) {
                callBack(false, 1, "用户返回", "", "");
            } else {
                callBack(false, 2, "未知错误", "", "");
            }
        }
    }

    private void callBack(boolean isSuccess, int erroCode, String errorMessage, String urlString, String mailNo) {
        Map<String, Object> result = new HashMap<>();
        result.put("success", isSuccess);
        result.put("code", erroCode);
        result.put("errorMsg",errorMessage);
        result.put("url", urlString);
        result.put("mailNo", mailNo);
        String message = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
        // The callback is read into a local and cleared before replying, so a duplicate result
        // finds null and returns without replying again; the JSON is still built in that case.
        WVCallBackContext callback = mCallback;
        if (callback == null) {
            return;
        }
        mCallback = null;
        callback.success(message);
    }
}
