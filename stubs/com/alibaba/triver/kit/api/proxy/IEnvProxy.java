/* Stand-in for the mini-app kit's environment proxy type: the host says which app group it belongs to. */
package com.alibaba.triver.kit.api.proxy;

public interface IEnvProxy {

    String getAppGroup();
}
