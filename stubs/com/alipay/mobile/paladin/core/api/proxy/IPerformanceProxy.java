/* Stand-in for the Paladin game engine's host proxy type for memory and frame-rate reports. */
package com.alipay.mobile.paladin.core.api.proxy;

public interface IPerformanceProxy extends BaseProxy {
    void reportFpsAndMen(String appId, String value);
}
