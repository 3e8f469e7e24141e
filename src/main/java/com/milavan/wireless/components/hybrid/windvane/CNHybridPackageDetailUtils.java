/*
 * Reads and writes per-parcel notes for H5 logistics pages through SharedPreMarkUtils.
 * getAnnotation and setAnnotation build the storage key the same way: cpCode and mailNo joined by
 * an underscore when both are present, otherwise orderCode. A note saved under one key is found
 * only by a later call that builds the same key. Other actions return false.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.utils.SharedPreMarkUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流详情
 */
public class CNHybridPackageDetailUtils extends WVApiPlugin {

    /**
     * Shared instance taken once, when the field is initialized.
     */
    private SharedPreMarkUtils mSharedPreMarkUtils = SharedPreMarkUtils.getInstance();

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        if (action.equals("getAnnotation")) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString returns an empty string for absent keys, so missing fields drop to the
                // orderCode branch or to no lookup at all.
                String orderCode = jsonObject.optString("orderCode");
                String mailNo = jsonObject.optString("mailNo");
                String cpCode = jsonObject.optString("cpCode");

                // Stays empty when no key can be formed, so the page then receives an empty
                // annotation rather than an error.
                String annotation = "";
                // 如果cpcode和mailno不为空则使用cpcode和mailno查备注，否则使用orderCode查
                if (!TextUtils.isEmpty(cpCode) && !TextUtils.isEmpty(mailNo)) {
                    // For example, cpCode SF and mailNo 123 give the key SF_123, and orderCode is
                    // ignored in that case.
                    annotation = mSharedPreMarkUtils.getLogisticDetailMark(cpCode + "_" + mailNo);
                } else if (!TextUtils.isEmpty(orderCode)) {
                    annotation = mSharedPreMarkUtils.getLogisticDetailMark(orderCode);
                }

                WVResult wvResult = new WVResult();
                JSONObject data = new JSONObject();
                try {
                    data.put("annotation", annotation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                wvResult.addData("responseData", data);
                callbackContext.success(wvResult);


            } catch (JSONException e) {
                // Only params that are not valid JSON reach the error answer.
                e.printStackTrace();
                callbackContext.error();
            }


            return true;
        }
        if (action.equals("setAnnotation")) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String orderCode = jsonObject.optString("orderCode");
                String mailNo = jsonObject.optString("mailNo");
                String cpCode = jsonObject.optString("cpCode");
                String annotation = jsonObject.optString("annotation");

                // When no key can be formed, nothing is stored but success is still answered.
                if (!TextUtils.isEmpty(cpCode) && !TextUtils.isEmpty(mailNo)) {
                    mSharedPreMarkUtils.setLogisticDetailMark(cpCode + "_" + mailNo, annotation);
                } else if (!TextUtils.isEmpty(orderCode)) {
                    mSharedPreMarkUtils.setLogisticDetailMark(orderCode, annotation);
                }
                callbackContext.success();
            } catch (JSONException e) {
                e.printStackTrace();
                callbackContext.error();
            }


            return true;
        }

        return false;
    }
}
