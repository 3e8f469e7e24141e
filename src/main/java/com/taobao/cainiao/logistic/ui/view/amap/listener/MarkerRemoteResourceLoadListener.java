package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told once the remote images of a marker are loaded.
 */
public interface MarkerRemoteResourceLoadListener {
    void loaded();
}
