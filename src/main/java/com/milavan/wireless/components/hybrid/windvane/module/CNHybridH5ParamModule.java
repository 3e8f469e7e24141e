package com.milavan.wireless.components.hybrid.windvane.module;

/**
 * A page's request to change its container (posted on the EventBus): "YES" in fullScreen hides
 * the title bar.
 */
public class CNHybridH5ParamModule {

    public String fullScreen;
}
