package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told once an image is loaded; the map's loader listener under the logistic SDK's package.
 */
public interface GetTargetSourceBitmapLoadListener extends com.taobao.milavan.logistic.ui.view.amap.listener.GetTargetSourceBitmapLoadListener {
}
