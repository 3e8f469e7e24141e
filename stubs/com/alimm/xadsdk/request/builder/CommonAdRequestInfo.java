// Stand-in for the ad SDK's (com.alimm.xadsdk) settings of a common ad request sent to a URL of its own; the SDK's request builders read it.
package com.alimm.xadsdk.request.builder;

public class CommonAdRequestInfo extends RequestInfo {
    private String mUrl;

    public String getUrl() {
        return mUrl;
    }
}
