/*
 * Reads, writes and clears logistics-detail notes kept through SharedPreMarkUtils, keyed either by
 * cpCode and mailNo joined with an underscore or by orderCode. The params are parsed into
 * GGMailAnnotationModel once, and then execute dispatches on one of three action names. Each
 * handled action replies on the success channel with a small result map.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.GGMailAnnotationModel;
import com.milavan.wireless.utils.SharedPreMarkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取物流详情的标注类<br/>
 *
 */
public class CNHybridGGMailAnnotationUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION_GET_ANNOTATION = "getAnnotation";
    private final String ACTION_SET_ANNOTATION = "setAnnotation";
    private final String ACTION_REMOVE_ANNOTATION = "removeAnnotation";
    private WVCallBackContext mCallback;

    public CNHybridGGMailAnnotationUtils() {
        super();
    }

    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if (mContext == null) {
            return false;
        }
        // Parsing happens before the action is checked, so it runs even for action names this
        // plugin does not handle.
        GGMailAnnotationModel requestModel = JSON.parseObject(params, GGMailAnnotationModel.class);
        if (ACTION_GET_ANNOTATION.equals(action)) {
            mCallback = callBackContext;
            //根据物流号取出备注信息
            String annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(requestModel.cpCode + "_" + requestModel.mailNo);
            if (TextUtils.isEmpty(annotation)) {
                annotation = SharedPreMarkUtils.getInstance().getLogisticDetailMark(requestModel.orderCode);
            }

            Map<String, Object> result = new HashMap<String, Object>();
            result.put("annotation", annotation);

            String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
            mCallback.success(cbParam);

            return true;
        } else if (ACTION_SET_ANNOTATION.equals(action)) {
            mCallback = callBackContext;
            // The cpCode_mailNo key wins when both parts are present, and orderCode is used only
            // otherwise. If neither is available nothing is stored, yet didSet true is still
            // returned.
            if (!TextUtils.isEmpty(requestModel.cpCode) && !TextUtils.isEmpty(requestModel.mailNo)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(requestModel.cpCode + "_" + requestModel.mailNo, requestModel.annotation);
            } else if (!TextUtils.isEmpty(requestModel.orderCode)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(requestModel.orderCode, requestModel.annotation);
            }

            HashMap<String, Object> result = new HashMap<>();
            result.put("didSet", true);

            String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
            mCallback.success(cbParam);
            return true;
        } else if (ACTION_REMOVE_ANNOTATION.equals(action)) {
            mCallback = callBackContext;
            // The two keys are cleared independently by writing an empty string, so a note under
            // either key is removed. A cleared key reads as empty in getAnnotation, which then
            // falls back to the other key.
            if (!TextUtils.isEmpty(requestModel.cpCode) && !TextUtils.isEmpty(requestModel.mailNo)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(requestModel.cpCode + "_" + requestModel.mailNo, "");
            }
            if (!TextUtils.isEmpty(requestModel.orderCode)) {
                SharedPreMarkUtils.getInstance().setLogisticDetailMark(requestModel.orderCode, "");
            }
            // didRemove is true whether or not any key was actually cleared.
            HashMap<String, Object> result = new HashMap<>();
            result.put("didRemove", true);

            String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, result, null, true, null));
            mCallback.success(cbParam);

            return true;
        } else {
            return false;
        }

    }

}
