package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridKeyValueStorageModule;

/**
 * A page's key-value storage, kept by the bridge's storage module.
 */
public class CNWVCacheUtils extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridKeyValueStorageModule();
    }
}
