/* Stand-in for the code-scan routing service's answer: whether it succeeded and its routes as JSON text. */
package com.alipay.mobilecodec.service.pai.res;

public class RouteRes {

    public boolean success;

    public String routeInfos;
}
