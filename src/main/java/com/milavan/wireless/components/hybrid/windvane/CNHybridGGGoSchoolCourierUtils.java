/*
 * Handles goSchoolCourier by parsing SchoolCourierModel and passing the fields of its inputData to
 * BizEntrustOrderStatusOperater.openEntrustOrder, then replying with a success status.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.components.hybrid.model.SchoolCourierData;
import com.milavan.wireless.components.hybrid.model.SchoolCourierModel;

/**
 * 进入校园URL启动原生方法类
 *
 */
public class CNHybridGGGoSchoolCourierUtils extends WVApiPlugin {
    private final String TAG = getClass().getSimpleName();
    private final String ACTION_GO_SCHOOL_COURIER = "goSchoolCourier";
    private WVCallBackContext mCallback;

    public CNHybridGGGoSchoolCourierUtils() {
        super();
    }

    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        // Without a host context every action, including goSchoolCourier, is reported as
        // unhandled.
        if (mContext == null) {
            return false;
        }
        if (ACTION_GO_SCHOOL_COURIER.equals(action)) {
            // The callback is stored in a field but is answered within this same call on every
            // path.
            mCallback = callBackContext;
            try {
                // Any exception in parsing or opening replies with error and returns true. That
                // includes a null model or a stationId that Long.parseLong rejects; for example,
                // "12345" becomes 12345L, but "abc" or null ends in the error reply.
                SchoolCourierModel model = JSON.parseObject(params, SchoolCourierModel.class);
                // When inputData is absent nothing is opened, but the success reply is still sent.
                if (model.inputData != null) {
                    SchoolCourierData data = model.inputData;
                    BizEntrustOrderStatusOperater.openEntrustOrder(mContext,
                            data.proxyOrderStatus, data.proxyOrderOptions, data.stationOrderCode,
                            Long.parseLong(data.stationId), data.proxyOrderCode, 0);
                }
            } catch (Exception e) {
                mCallback.error();
                return true;
            }

            String cbParam = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            mCallback.success(cbParam);
            return true;
        } else {
            return false;
        }

    }

}
