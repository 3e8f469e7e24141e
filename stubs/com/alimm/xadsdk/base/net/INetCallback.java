// Stand-in for the ad SDK's (com.alimm.xadsdk) network layer: the host's adapter does the HTTP call; this is how it answers.
package com.alimm.xadsdk.base.net;

public interface INetCallback {
    void onSuccess(AdNetResponse response);

    void onFailed(int errorCode, String errorMsg);
}
