// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a native express ad request; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class NativeExpressAdRequestInfo extends RequestInfo {
    private int mRequestPoint;

    public int getRequestPoint() {
        return mRequestPoint;
    }
}
