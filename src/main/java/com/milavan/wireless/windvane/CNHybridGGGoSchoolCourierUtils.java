/*
 * Handles a web page's "goSchoolCourier" call by parsing the params into a SchoolCourierModel.
 * When the model carries inputData, its order status, options, codes and station id go to
 * BizEntrustOrderStatusOperater.openEntrustOrder with the activity. Any failure while parsing or
 * in that call sends an error. Otherwise a success payload in the shared callback option format is
 * returned, even when inputData is absent and nothing was opened.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.base.windvane.BaseWebViewActivity;
import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.utils.LOG;
import com.milavan.wireless.weex.model.SchoolCourierData;
import com.milavan.wireless.weex.model.SchoolCourierModel;

public class CNHybridGGGoSchoolCourierUtils extends WVApiPlugin {
    private final String TAG = this.getClass().getSimpleName();
    private BaseWebViewActivity mActivity;
    private final String ACTION_GO_SCHOOL_COURIER = "goSchoolCourier";
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        mActivity = null;
        LOG.i(TAG, "get");
        if (mContext instanceof BaseWebViewActivity)
            mActivity = (BaseWebViewActivity) this.mContext;

        if (mActivity == null) {
            return false;
        }
        if (ACTION_GO_SCHOOL_COURIER.equals(action)) {
            // Kept in a field so the catch and the success reply use the same context; it is
            // replaced on every call.
            mCallback = callbackContext;
            try {
                // If parsing yields null, reading inputData throws NullPointerException, which the
                // broad catch below turns into an error.
                SchoolCourierModel schoolCourierModel = JSON.parseObject(params, SchoolCourierModel.class);
                if (null != schoolCourierModel.inputData) {
                    SchoolCourierData data = schoolCourierModel.inputData;
                    BizEntrustOrderStatusOperater.openEntrustOrder
                            (
                                    mActivity,
                                    data.proxyOrderStatus,
                                    data.proxyOrderOptions,
                                    data.stationOrderCode,
                                    Long.parseLong(data.stationId),
                                    data.proxyOrderCode,
                                    0
                            );
                }
            } catch (Exception e) {
                LOG.i(TAG, "goSchoolCourier failed: " + e.getMessage());
                mCallback.error();
                return true;
            }
            String callBackMap = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            mCallback.success(callBackMap);
            return true;
        }
        return false;
    }
}
