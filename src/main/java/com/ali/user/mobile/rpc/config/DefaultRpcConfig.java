/*
 * Reads the gateway URL from GWUrlSetting on every call and lets RpcHanlderSelector pick the proxy
 * handler for that URL.
 */
package com.ali.user.mobile.rpc.config;

import com.ali.user.mobile.app.config.GWUrlSetting;
import com.ali.user.mobile.app.config.RpcHanlderSelector;
import com.ali.user.mobile.rpc.RpcInvoker;

import java.lang.reflect.InvocationHandler;

public class DefaultRpcConfig implements RpcConfig {

    public String getUrl() {
        return GWUrlSetting.readGWUrl();
    }

    @Override public InvocationHandler getInvocationHandler(Class<?> serverClass, RpcConfig rpcConfig,
        RpcInvoker rpcInvoker) {
        // The choice uses this config's URL, while the selected handler receives the rpcConfig
        // argument.
        return RpcHanlderSelector.getInvocationHandlerByGW(this.getUrl(), serverClass, rpcConfig, rpcInvoker);
    }
}
