package com.milavan.bifrost.jsbridge.jsinterface.entity;

import android.content.Context;

import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

/**
 * Base of a native module that JS calls through the bridge: its name, and the container (usually
 * the activity) it works in.
 */
public abstract class BaseHybridModule {

    protected Context mContainerContext;

    protected JsEventManager mEventManager;

    protected JsBridgeWorkQueue mJsBridgeWorkQueue;

    public abstract String moduleName();

    public void setContainerContext(Context containerContext) {
        mContainerContext = containerContext;
    }

    public void setEventManager(JsEventManager eventManager) {
        mEventManager = eventManager;
    }

    public void setJsBridgeWorkQueue(JsBridgeWorkQueue workQueue) {
        mJsBridgeWorkQueue = workQueue;
    }

    /** Fires this module's event at the script; nothing happens before the bridge has joined it. */
    public void sendEventToJs(String eventName, Object data) {
        if (mEventManager != null) {
            mEventManager.sendEventToJs(moduleName(), eventName, data);
        }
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
