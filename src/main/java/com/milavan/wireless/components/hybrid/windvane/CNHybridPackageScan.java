package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPackageScanModule;

/**
 * A page's package scan from a picture in the album, done by the bridge's package scan module.
 */
public class CNHybridPackageScan extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridPackageScanModule();
    }
}
