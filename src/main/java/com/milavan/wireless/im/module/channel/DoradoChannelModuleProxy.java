package com.milavan.wireless.im.module.channel;

import com.milavan.wireless.im.IEngineCallback;
import com.milavan.wireless.im.module.channel.receiver.DoradoReceiverController;
import com.milavan.wireless.im.support.L;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's default channel: keeps the receiver controller that what arrives is handed to, and
 * the extras it was started with.
 */
public class DoradoChannelModuleProxy implements IChannelModule {
    private static final String TAG = "DoradoChannelModule";

    private final DoradoReceiverController controller;
    private final L log;
    private final Map<String, Object> extra;
    private final IEngineCallback callback;
    private final Map<String, Object> vars = new HashMap<>();
    private boolean initialized;

    public DoradoChannelModuleProxy(DoradoReceiverController controller, L log, Map<String, Object> extra, IEngineCallback callback) {
        this.controller = controller;
        this.log = log;
        this.extra = extra;
        this.callback = callback;
    }

    public DoradoReceiverController getController() {
        return controller;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        vars.clear();
        if (extra != null) {
            vars.putAll(extra);
        }
        if (map != null) {
            vars.putAll(map);
        }
        initialized = true;
        log.i(TAG, "Channel initialized");
        return true;
    }

    @Override
    public void initTopics() {
        if (!initialized) {
            log.w(TAG, "Topics asked for before the channel was initialized");
            if (callback != null) {
                callback.onError(14001, "The channel is not initialized.");
            }
        }
    }

    @Override
    public void recycle() {
        vars.clear();
        initialized = false;
    }
}
