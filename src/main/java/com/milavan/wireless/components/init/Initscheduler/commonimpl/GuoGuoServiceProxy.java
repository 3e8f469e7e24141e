/*
 * Service proxy that wraps another ServiceProxy, passed to the base class, and hands out this
 * package's Logger and ThreadPool as delegates by service name.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import android.content.Context;

import com.alibaba.android.common.ServiceProxy;
import com.alibaba.android.common.ServiceProxyBase;

/**
 * 使用ServiceProxy 来进行服务的转发
 */

public class GuoGuoServiceProxy extends ServiceProxyBase {

    public GuoGuoServiceProxy(ServiceProxy toCompat) {
        super(toCompat);
    }

    /**
     * Each call builds a new delegate, so two lookups of "common_logger" give two Logger objects;
     * an unknown name gives null, and a null name throws.
     */
    @Override
    public Object createServiceDelegate(String name) {
        if (name.equals("common_logger")) {
            return new Logger();
        } else if (name.equals("common_thread_pool")) {
            return new ThreadPool();
        }
        return null;
    }


    @Override
    public Context getApplicationContext() {
        // Returns the applicationContext field inherited from ServiceProxyBase.
        return applicationContext;
    }
}
