package com.milavan.wireless.components.hybrid.windvane;

import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNewDetailCPCAdsModule;

/**
 * A page's clicks and exposures of paid feed items, committed by the bridge's CPC ads module.
 */
public class CNHybridFeedsItemExposeUtils extends WVHybridModulePlugin {

    @Override
    protected BaseHybridModule createModule() {
        return new JsHybridNewDetailCPCAdsModule();
    }
}
