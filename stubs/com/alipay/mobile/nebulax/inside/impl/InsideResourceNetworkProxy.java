/* Stand-in for the mini-app kernel's app-info network proxy: an app-info RPC goes to the mPaaS RPC
 * gateway, and there is none here, so every call fails with a network error. */
package com.alipay.mobile.nebulax.inside.impl;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.nebulax.resource.api.appinfo.AppReq;

public class InsideResourceNetworkProxy implements com.alipay.mobile.nebulax.resource.api.NXResourceNetworkProxy {

    public String rpcCall(String api, AppReq req) {
        throw new RpcException(RpcService.NETWORK_ERROR, "no RPC gateway for " + api);
    }
}
