package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNewDetailSKUModule;

/**
 * A detail page's goods SKU panel (open, preload), handled by the bridge's SKU module.
 */
public class CNHybridSKUPageUtils extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridNewDetailSKUModule();
    }
}
