package com.milavan.bifrost.jsbridge.jsinterface.entity;

import android.content.Context;

/**
 * Base of a native module that JS calls through the bridge: its name, and the container (usually
 * the activity) it works in.
 */
public abstract class BaseHybridModule {

    protected Context mContainerContext;

    public abstract String moduleName();

    public void setContainerContext(Context containerContext) {
        mContainerContext = containerContext;
    }

    public Context getContainerContext() {
        return mContainerContext;
    }

    /**
     * Called by the bridge when it is destroyed.
     */
    public void onDestroy() {
        destroy();
        mContainerContext = null;
    }

    public void destroy() {
    }
}
