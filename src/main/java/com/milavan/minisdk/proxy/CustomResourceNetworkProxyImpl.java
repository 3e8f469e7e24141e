/*
 * Before each app-info RPC is sent, this fills in two extra request fields and then hands the
 * request to the inherited rpcCall: a device identifier from UTDevice for the SDK's application,
 * and a small JSON string in clientExtra.
 */
package com.milavan.minisdk.proxy;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebulax.inside.impl.InsideResourceNetworkProxy;
import com.alipay.mobile.nebulax.resource.api.appinfo.AppReq;
import com.milavan.minisdk.MiniSdkManager;
import com.ut.device.UTDevice;

/**
 * 用于添加额外接口入参信息
 *
 */
public class CustomResourceNetworkProxyImpl extends InsideResourceNetworkProxy {

    public CustomResourceNetworkProxyImpl() {
        super();
    }

    @Override
    public String rpcCall(String operationType, AppReq req) {
        // req is changed in place, so the caller's AppReq still carries diu and clientExtra after
        // this returns.
        req.diu = UTDevice.getUtdid(MiniSdkManager.getInstance().getApplication());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("testKey",String.valueOf(6));
        req.clientExtra = jsonObject.toJSONString();
        return super.rpcCall(operationType, req);
    }
}
