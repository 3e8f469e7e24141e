package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridToastModule;

/**
 * A page's toasts, shown by the bridge's toast module.
 */
public class CNHybridGGToastUtils extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridToastModule();
    }
}
