package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told of a single tap on the map, at the screen point tapped.
 */
public interface AmapSingleTapListener {
    void onSingleTap(float x, float y);
}
