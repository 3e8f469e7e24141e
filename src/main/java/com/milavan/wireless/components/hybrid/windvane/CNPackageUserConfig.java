package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPackageUserConfigModule;

/**
 * A page's reads and writes of the user's package settings, done by the bridge's user config module.
 */
public class CNPackageUserConfig extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridPackageUserConfigModule();
    }
}
