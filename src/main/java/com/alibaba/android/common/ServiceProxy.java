package com.alibaba.android.common;

import android.content.Context;

/**
 * A proxy that provides the application context and named services.
 */
public interface ServiceProxy {

    /**
     * Retrieve application context
     */
    public Context getApplicationContext();

    /**
     * Set application context
     */
    public void setApplicationContext(Context ctx);

    /**
     * Looks up a service object by its name.
     */
    public Object getService(String serviceName);
}
