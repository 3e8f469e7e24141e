package com.taobao.cainiao.logistic.ui.view.amap.ampenum;

/**
 * How a marker of the logistic map is drawn: a plain point, the package's current position, the
 * signed position, an image, or a red packet.
 */
public enum NormalMarkerStyle {
    NORMAL,
    CURRENT_POSITION,
    SIGN_POSITION,
    IMAGE,
    RED_PACKET
}
