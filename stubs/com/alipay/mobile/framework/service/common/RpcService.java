/* Stand-in for the mPaaS RPC service: makes a typed proxy of an RPC facade. No RPC gateway is reachable
 * here, so every call through a proxy fails with a network RpcException. */
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class RpcService {

    /** The code of a call that reached no server. */
    public static final int NETWORK_ERROR = 2;

    @SuppressWarnings("unchecked")
    public <T> T getRpcProxy(final Class<T> facade) {
        return (T) Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                throw new RpcException(NETWORK_ERROR, "no RPC gateway for " + facade.getSimpleName() + "." + method.getName());
            }
        });
    }
}
