/* Stand-in for the mini-app kernel's app-info request: the device id and the client's extra
 * parameters (JSON text) that go with an app-info RPC. */
package com.alipay.mobile.nebulax.resource.api.appinfo;

public class AppReq {
    public String diu;
    public String clientExtra;
}
