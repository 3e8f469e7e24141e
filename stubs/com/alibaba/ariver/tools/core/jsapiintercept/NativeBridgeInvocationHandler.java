/* Stand-in for the mini-app dev tools' native bridge wrapper: stands between the engine and its
 * original bridge and hands every call on to it. */
package com.alibaba.ariver.tools.core.jsapiintercept;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NativeBridgeInvocationHandler<T> implements InvocationHandler {

    private final T target;

    public NativeBridgeInvocationHandler(T target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
