package com.milavan.wireless.stationmaster.view;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;

/**
 * The station master page's DX manager: the templates of its message cards, in the module of the
 * same name.
 */
public class DxCardManager extends CNDxManager {

    @Override
    public String getModuleName() {
        return "station_master";
    }
}
