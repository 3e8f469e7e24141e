/*
 * Adds device and user details to each resource RPC request before delegating to the inside
 * network proxy, and turns any failure into an empty string.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.proxy;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.nebulax.inside.impl.InsideResourceNetworkProxy;
import com.alipay.mobile.nebulax.resource.api.appinfo.AppReq;
import com.milavan.commonlibrary.utils.SystemUtil;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.RuntimeUtils;

public class CNResourseNetworkProxy extends InsideResourceNetworkProxy {

    @Override
    public String rpcCall(String api, AppReq req) {
        // diu comes from DeviceInfoUtil, while deviceId in clientExtra comes from SystemUtil, so
        // the request carries two separately sourced identifiers.
        req.diu = DeviceInfoUtil.getDeviceId();
        JSONObject extend = new JSONObject();
        String userId = RuntimeUtils.getInstance().getUserId();

        // A null or empty user id is sent as an empty string. For example, a logged-out user gives
        // uid "" and device "android".
        extend.put("uid", TextUtils.isEmpty(userId) ? "" : userId);
        extend.put("device", "android");

        String deviceId = SystemUtil.getDeviceId(MilavanApplication.getInstance());
        extend.put("deviceId", deviceId);
        req.clientExtra = extend.toString();
        // Catching Throwable also covers Errors, so callers get "" for any failure and must treat
        // an empty result as a failed call.
        try {
            return super.rpcCall(api, req);
        } catch (Throwable th) {
            return "";
        }
    }
}
