/*
 * Opens an entrust-order page for the campus courier flow at the request of Weex script.
 * goSchoolCourier parses a SchoolCourierModel. When inputData is present, it passes the order
 * status, options, codes and station id to BizEntrustOrderStatusOperater.openEntrustOrder, then
 * replies success. Without inputData it replies success without opening anything.
 */
package com.milavan.wireless.components.hybrid.weex.modules;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.commonlibrary.utils.BizEntrustOrderStatusOperater;
import com.milavan.wireless.components.hybrid.model.SchoolCourierData;
import com.milavan.wireless.components.hybrid.model.SchoolCourierModel;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

/**
 * 处理校园区域跳转到代收点的操作
 */
public class CNHybridGGGoSchoolCourierModule extends WXModule {
    /**
     * 返回回调
     */
    private String mCallback;

    @WXModuleAnno
    public void goSchoolCourier(String param, String options, String callback) {
        try {
            // This is stored before parsing, and each call overwrites it; both replies in this
            // method use the id from the current call.
            this.mCallback = callback;
            //跳转判断
            SchoolCourierModel courierModel = JSON.parseObject(param, SchoolCourierModel.class);

            if (courierModel.inputData != null) {
                //跳转
                SchoolCourierData inputData = courierModel.inputData;

                // stationId goes through Long.parseLong. A null or non-numeric id throws before
                // openEntrustOrder runs, so nothing opens and the catch replies failure.
                BizEntrustOrderStatusOperater.openEntrustOrder(mWXSDKInstance.getContext(), inputData.proxyOrderStatus,
                        inputData.proxyOrderOptions,
                        inputData.stationOrderCode,
                        Long.parseLong(inputData.stationId),
                        inputData.proxyOrderCode,
                        0);
            }

            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    this.mCallback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
        } catch (Exception e) {
            WXSDKManager.getInstance().callback((mWXSDKInstance.getInstanceId()),
                    callback,
                    CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, false, null));
        }
    }
}
