package com.taobao.milavan.logistic.ui.view.amap.model;

/**
 * A line of the logistic map, under the app's map package.
 */
public class MapPolyline extends com.taobao.cainiao.logistic.ui.view.amap.model.MapPolyline {
}
