// Stand-in for the maker's common entry point: registers the app's service proxy as the base proxy.
package com.alibaba.android.common;

public class b {
    public static void a(ServiceProxy proxy) {
        ServiceProxyFactory.register(proxy);
    }
}
