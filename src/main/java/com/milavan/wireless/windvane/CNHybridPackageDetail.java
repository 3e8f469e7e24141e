/*
 * Reads and writes a per-shipment annotation for the page through an injected SharedPreMarkUtils.
 * The constructor asks the application component to inject that field, so it is set before execute
 * runs. Both actions parse params with org.json and choose the storage key the same way: cpCode
 * and mailNo joined by an underscore when both are non-empty, otherwise orderCode. getAnnotation
 * answers with responseData holding the annotation, and setAnnotation answers with a bare success.
 * Bad JSON produces an error, and unknown actions return false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.pnf.dex2jar0;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单号拓展信息数据接口
 */
public class CNHybridPackageDetail extends WVApiPlugin {
    private static final String KEY_ANNOTATION_GET = "getAnnotation";
    private static final String KEY_ANNOTATION_SET = "setAnnotation";
    @Inject
    SharedPreMarkUtils mSharedPreMarkUtils;

    public CNHybridPackageDetail() {
        super();
        // Without this call mSharedPreMarkUtils stays null, and either action fails on first use.
        MilavanApplication.getInstance().component().inject(this);
    }

    @Override
    public boolean execute(final String action, String params, WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (action.equals(KEY_ANNOTATION_GET)) {
            LOG.d("hybrid_dev", "CNHybridPackageDetail." + KEY_ANNOTATION_GET);
            try {
                JSONObject paramJson = new JSONObject(params);
                // optString yields an empty string for absent keys, which the isEmpty checks below
                // treat as missing.
                String orderCode = paramJson.optString("orderCode");
                String mailNo = paramJson.optString("mailNo");
                String cpCode = paramJson.optString("cpCode");

                // Stays empty when neither key can be formed. Unlike the fallback in
                // CNHybridGGMailAnnotationUtils, an empty mark under cpCode_mailNo is not retried
                // under orderCode.
                String annotation = "";
                if (!TextUtils.isEmpty(cpCode) && !TextUtils.isEmpty(mailNo)) {
                    annotation = mSharedPreMarkUtils.getLogisticDetailMark(cpCode + "_" + mailNo);
                } else if (!TextUtils.isEmpty(orderCode)) {
                    annotation = mSharedPreMarkUtils.getLogisticDetailMark(orderCode);
                }

                WVResult result = new WVResult();
                JSONObject data = new JSONObject();
                try {
                    data.put("annotation", annotation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                result.addData("responseData", data);
                callback.success(result);
            } catch (JSONException e) {
                // Bad params JSON is logged and answered with an error.
                e.printStackTrace();
                callback.error();
            }
        } else if (action.equals(KEY_ANNOTATION_SET)) {
            LOG.d("hybrid_dev", "CNHybridPackageDetail." + KEY_ANNOTATION_SET);
            try {
                JSONObject paramJson = new JSONObject(params);
                String orderCode = paramJson.optString("orderCode");
                String mailNo = paramJson.optString("mailNo");
                String cpCode = paramJson.optString("cpCode");
                String annotation = paramJson.optString("annotation");

                // With neither key available the annotation is discarded, and success is still
                // returned.
                if (!TextUtils.isEmpty(cpCode) && !TextUtils.isEmpty(mailNo)) {
                    mSharedPreMarkUtils.setLogisticDetailMark(cpCode + "_" + mailNo, annotation);
                } else if (!TextUtils.isEmpty(orderCode)) {
                    mSharedPreMarkUtils.setLogisticDetailMark(orderCode, annotation);
                }

                callback.success();
            } catch (JSONException e) {
                e.printStackTrace();
                callback.error();
            }
        } else {
            return false;
        }
        return true;
    }

}
