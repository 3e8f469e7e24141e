package com.milavan.wireless.im.module.channel;

import java.util.Map;

/**
 * What the engine's config takes for its channel: the module the app creates, made on first use,
 * with every call handed on to it.
 */
public abstract class ChannelModuleCreator implements IChannelModule {
    private IChannelModule module;

    protected abstract IChannelModule create();

    private synchronized IChannelModule module() {
        if (module == null) {
            module = create();
        }
        return module;
    }

    @Override
    public boolean initialize(Map<String, Object> map) {
        return module().initialize(map);
    }

    @Override
    public void initTopics() {
        module().initTopics();
    }

    @Override
    public synchronized void recycle() {
        if (module != null) {
            module.recycle();
            module = null;
        }
    }
}
