package com.milavan.wireless.anim.dx.data

/**
 * 缩放动画：整体 from / to，或分轴的 x、y 范围
 */
open class CNDXScaleAnimationData : CNDXFadeAnimationData() {
    var fromX: Float? = null
    var toX: Float? = null
    var fromY: Float? = null
    var toY: Float? = null
}
