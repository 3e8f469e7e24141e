/* Stand-in for the mini-app SDK's host environment service: the environment (online, pre-release,
 * daily) the host app runs in. Nothing registers one here. */
package com.taobao.windmill.service;

public interface IWMLEnvService {

    enum EnvType {
        ONLINE, PRE, DAILY
    }

    EnvType getHostEnv();
}
