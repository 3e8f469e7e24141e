/*
 * Supplies the gateway URL and picks the InvocationHandler that turns calls on a service interface
 * into RPC requests.
 */
package com.ali.user.mobile.rpc.config;

import com.ali.user.mobile.rpc.RpcInvoker;

import java.lang.reflect.InvocationHandler;

public interface RpcConfig {

    public String getUrl();

    public InvocationHandler getInvocationHandler(Class<?> serverClass, RpcConfig rpcConfig,
        RpcInvoker rpcInvoker);
}
