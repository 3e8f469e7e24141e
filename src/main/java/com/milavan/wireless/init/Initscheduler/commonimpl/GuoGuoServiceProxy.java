/*
 * Supplies the common service layer with its logger and thread pool: createServiceDelegate turns a
 * service name into a new Logger or ThreadPool, and getApplicationContext hands out the context
 * held by ServiceProxyBase.
 */
package com.milavan.wireless.init.Initscheduler.commonimpl;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyBase;

public class GuoGuoServiceProxy extends ServiceProxyBase {

    public GuoGuoServiceProxy(ServiceProxy serviceProvider) {
        super(serviceProvider);
    }

    @Override
    protected Object createServiceDelegate(String name) {
        if (name.equals("common_logger")) {
            return new Logger();
        } else if (name.equals("common_thread_pool")) {
            return new ThreadPool();
        }
        // Any other name yields null, and a null name throws NullPointerException at the first
        // equals call.
        return null;
    }

    @Override
    public Context getApplicationContext() {
        return super.applicationContext;
    }
}
