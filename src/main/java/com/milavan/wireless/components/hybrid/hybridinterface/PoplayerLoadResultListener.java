package com.milavan.wireless.components.hybrid.hybridinterface;

/**
 * Told whether a pop layer page loaded.
 */
public interface PoplayerLoadResultListener {

    void success();

    void error(String errorMsg);
}
