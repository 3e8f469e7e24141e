/*
 * Handles three page actions that read, save and clear a free-text annotation for a shipment,
 * stored through SharedPreMarkUtils. Each execute call first requires the plugin's context to be a
 * BaseWebViewActivity, then parses params with fastjson into a GGMailAnnotationModel and
 * dispatches on the action name. An annotation is keyed either by cpCode and mailNo joined with an
 * underscore, or by orderCode alone. Each handled action answers the callback at once with a
 * success option built by CNWXBaseCallBack; unknown actions and a host of the wrong type return
 * false.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.weex.model.GGMailAnnotationModel;
import com.pnf.dex2jar0;

import java.util.HashMap;
import java.util.Map;

public class CNHybridGGMailAnnotationUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();

    private final String ACTION_GET_ANNOTATION = "getAnnotation";
    private final String ACTION_SET_ANNOTATION = "setAnnotation";
    private final String ACTION_REMOVE_ANNOTATION = "removeAnnotation";

    private BaseWebViewActivity mActivity;
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        mActivity = null;
        LOG.i(TAG, "get");
        // Only a BaseWebViewActivity host is served, and mActivity is reset first so a host from
        // an earlier call cannot carry over.
        if (mContext instanceof BaseWebViewActivity) {
            mActivity = (BaseWebViewActivity) mContext;
        }
        if (mActivity == null) {
            return false;
        }

        // Params are parsed once before dispatch for all three actions; for example
        // {"cpCode":"YT","mailNo":"123"} yields the key YT_123 below.
        GGMailAnnotationModel dataModel = JSON.parseObject(params, GGMailAnnotationModel.class);
        if (ACTION_GET_ANNOTATION.equals(action)) {

            mCallback = callback;
            // Prefer the mark stored under cpCode_mailNo, fall back to the one stored under orderCode
            String annotation = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(dataModel.cpCode + "_" + dataModel.mailNo);
            if (TextUtils.isEmpty(annotation)) {
                annotation = SharedPreMarkUtils.getInstance(mContext).getLogisticDetailMark(dataModel.orderCode);
            }


            Map map = new HashMap();
            map.put("annotation", annotation);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)));
        } else if (ACTION_SET_ANNOTATION.equals(action)) {

            mCallback = callback;
            // Saving writes to one key only: cpCode_mailNo when both parts are non-empty,
            // otherwise orderCode. With neither present nothing is stored, but success is still
            // returned.
            if (!TextUtils.isEmpty(dataModel.cpCode) && !TextUtils.isEmpty(dataModel.mailNo)) {
                SharedPreMarkUtils.getInstance(mContext).setLogisticDetailMark(dataModel.cpCode + "_" + dataModel.mailNo, dataModel.annotation);
            } else if (!TextUtils.isEmpty(dataModel.orderCode)) {
                SharedPreMarkUtils.getInstance(mContext).setLogisticDetailMark(dataModel.orderCode, dataModel.annotation);
            }

            HashMap map = new HashMap();
            map.put("didSet", true);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)));
        } else if (ACTION_REMOVE_ANNOTATION.equals(action)) {

            mCallback = callback;
            // Unlike set, removal checks both keys independently and writes an empty string to
            // each one present, so a mark saved under either key is cleared. Get then reads an
            // empty mark and falls through to its orderCode lookup.
            if (!TextUtils.isEmpty(dataModel.cpCode) && !TextUtils.isEmpty(dataModel.mailNo)) {
                SharedPreMarkUtils.getInstance(mContext).setLogisticDetailMark(dataModel.cpCode + "_" + dataModel.mailNo, "");
            }
            if (!TextUtils.isEmpty(dataModel.orderCode)) {
                SharedPreMarkUtils.getInstance(mContext).setLogisticDetailMark(dataModel.orderCode, "");
            }

            HashMap map = new HashMap();
            map.put("didRemove", true);
            callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null)));
        } else {
            return false;
        }
        return true;
    }

}
