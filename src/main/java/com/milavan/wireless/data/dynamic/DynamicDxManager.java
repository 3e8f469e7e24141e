package com.milavan.wireless.data.dynamic;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * The DX manager that dynamic cells render with when their page gives none.
 */
public class DynamicDxManager extends CNDxManager {

    @Override
    public String getModuleName() {
        return "DynamicCell";
    }
}
