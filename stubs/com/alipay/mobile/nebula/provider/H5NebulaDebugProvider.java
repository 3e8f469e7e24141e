/* Stand-in for the mini-app kernel (a host program): the debug settings a debuggable app can open. */
package com.alipay.mobile.nebula.provider;

public interface H5NebulaDebugProvider {
    void openDebugSetting();
}
