/*
 * Opens a native entrusted-order screen from a Weex page using order fields taken from config,
 * then tells the page whether the call went through. Success is reported once the open call
 * returns or when inputData is absent. Any exception, for example a stationId that is not a
 * number, reports failure.
 */
package com.milavan.wireless.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.weex.model.SchoolCourierData;
import com.milavan.wireless.weex.model.SchoolCourierModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * 跳转校园快递员委托订单页的Weex模块
 *
 */
public class CNHybridGGGoSchoolCourierModule extends WXModule {
    private String mCallback;

    @WXModuleAnno
    public void goSchoolCourier(String config, String configData, String jsCallback) {

        try {
            // The same value as jsCallback, kept in a field that only this method reads.
            mCallback = jsCallback;
            SchoolCourierModel model = JSON.parseObject(config, SchoolCourierModel.class);
            //获取快递员取件绑定的数据，缺一不可
            //proxyOrderStatus\proxyOrderOptions\stationOrderCode\stationId\proxyOrderCode
            if (model.inputData != null) {
                SchoolCourierData data = model.inputData;
                // stationId arrives as a string and is parsed to a long. A null or non-numeric
                // value throws NumberFormatException, which the catch below turns into a failure
                // callback.
                BizEntrustOrderStatusOperater.openEntrustOrder(mWXSDKInstance.getContext(),
                                                                    data.proxyOrderStatus, data.proxyOrderOptions,
                                                                    data.stationOrderCode, Long.parseLong(data.stationId),
                                                                    data.proxyOrderCode, 0);
            }
            // Success is sent even when inputData is null and no screen was opened.
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), mCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception ex) {
            WXSDKManager.getInstance().callback(mWXSDKInstance.getInstanceId(), jsCallback
                    , CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));

        }

    }
}
