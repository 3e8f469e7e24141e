/* Stand-in for the mini-app kernel's extension points: as(type).node(node).create() gives one object
 * of the point's interface that calls every extension of that interface the app registered
 * (register), and answers with the first non-null result; with none registered it answers null,
 * false or 0. */
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ExtensionPoint<T> {

    private static final List<Object> registered = new ArrayList<>();

    private final Class<T> type;
    private Node node;

    private ExtensionPoint(Class<T> type) {
        this.type = type;
    }

    public static <T> ExtensionPoint<T> as(Class<T> type) {
        return new ExtensionPoint<>(type);
    }

    public static synchronized void register(Object extension) {
        if (extension != null && !registered.contains(extension)) registered.add(extension);
    }

    public static synchronized void unregister(Object extension) {
        registered.remove(extension);
    }

    public ExtensionPoint<T> node(Node node) {
        this.node = node;
        return this;
    }

    public Node getNode() {
        return node;
    }

    public T create() {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                List<Object> targets;
                synchronized (ExtensionPoint.class) {
                    targets = new ArrayList<>(registered);
                }
                Object result = null;
                for (Object t : targets) {
                    if (!type.isInstance(t)) continue;
                    try {
                        Object r = method.invoke(t, args);
                        if (result == null) result = r;
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                if (result == null && method.getReturnType().isPrimitive()) {
                    Class<?> r = method.getReturnType();
                    if (r == boolean.class) return false;
                    if (r == void.class) return null;
                    if (r == char.class) return (char) 0;
                    if (r == long.class) return 0L;
                    if (r == float.class) return 0f;
                    if (r == double.class) return 0d;
                    if (r == byte.class) return (byte) 0;
                    if (r == short.class) return (short) 0;
                    return 0;
                }
                return result;
            }
        }));
    }
}
