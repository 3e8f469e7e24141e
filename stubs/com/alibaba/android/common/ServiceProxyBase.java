// Stand-in for the maker's common service proxy base: a subclass makes the named services; a name
// it does not make is asked of the proxy it wraps.
package com.alibaba.android.common;

import android.content.Context;

public abstract class ServiceProxyBase implements ServiceProxy {
    protected Context applicationContext;
    protected ServiceProxy toCompat;

    public ServiceProxyBase(ServiceProxy toCompat) {
        this.toCompat = toCompat;
    }

    protected abstract Object createServiceDelegate(String name);

    @Override
    public Context getApplicationContext() {
        if (applicationContext == null && toCompat != null) {
            return toCompat.getApplicationContext();
        }
        return applicationContext;
    }

    @Override
    public void setApplicationContext(Context ctx) {
        applicationContext = ctx;
    }

    @Override
    public Object getService(String serviceName) {
        Object service = createServiceDelegate(serviceName);
        if (service == null && toCompat != null) {
            service = toCompat.getService(serviceName);
        }
        return service;
    }
}
