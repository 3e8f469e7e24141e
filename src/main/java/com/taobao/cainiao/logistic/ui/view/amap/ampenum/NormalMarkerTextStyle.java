package com.taobao.cainiao.logistic.ui.view.amap.ampenum;

/**
 * The weight of a map marker's text.
 */
public enum NormalMarkerTextStyle {
    NORMAL,
    BOLD
}
