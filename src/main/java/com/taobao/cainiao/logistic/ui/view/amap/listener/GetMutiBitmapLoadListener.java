package com.taobao.cainiao.logistic.ui.view.amap.listener;

/**
 * Told once all the images of a set are loaded; the map's loader listener under the logistic
 * SDK's package.
 */
public interface GetMutiBitmapLoadListener extends com.taobao.milavan.logistic.ui.view.amap.listener.GetMutiBitmapLoadListener {
}
