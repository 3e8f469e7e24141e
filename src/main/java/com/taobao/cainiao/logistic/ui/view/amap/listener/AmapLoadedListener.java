package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told when the map has loaded.
 */
public interface AmapLoadedListener {
    void onMapLoaded();
}
