/* Stand-in for the mini-app kernel (a host program): the network of its app-info requests (an RPC by API name). */
package com.alipay.mobile.nebulax.resource.api;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alipay.mobile.nebulax.resource.api.appinfo.AppReq;

public interface NXResourceNetworkProxy extends Proxiable {
    String rpcCall(String api, AppReq req);
}
