package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridDingPaasModule;

/**
 * A page's DingTalk conversations (list, top, red points), handled by the bridge's DingTalk module.
 */
public class CNDingPaaSApiPlugin extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridDingPaasModule();
    }
}
