// Stand-in for the ad SDK's (com.alimm.xadsdk) network layer: the host's adapter does the HTTP call, as these options say.
package com.alimm.xadsdk.base.net;

public interface INetAdapter {
    void asyncCall(AdNetworkOptions options, INetCallback callback);
}
