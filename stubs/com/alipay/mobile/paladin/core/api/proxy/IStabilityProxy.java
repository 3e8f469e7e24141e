/* Stand-in for the Paladin game engine's stability report type: the host's proxy for set-up failures, black screens and stalls. */
package com.alipay.mobile.paladin.core.api.proxy;

public interface IStabilityProxy extends BaseProxy {

    void trackSetupFailed(String appId, String content);

    void trackBlackScreen(String appId, String content);

    void trackStuck(String appId, String content);
}
