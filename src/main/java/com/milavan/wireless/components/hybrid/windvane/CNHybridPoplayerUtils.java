package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.packagelist.jspackage.hybrid.JsHybridPoplayerUtils;

/**
 * A page's pop layers, shown by the bridge's pop layer module.
 */
public class CNHybridPoplayerUtils extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridPoplayerUtils();
    }
}
