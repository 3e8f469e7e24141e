package com.milavan.wireless.anim.dx.data

/**
 * 移动动画：x、y 的起止、偏移与单位（"ap" 为 375 宽设计稿单位）
 */
class CNDXMoveAnimationData : CNDXScaleAnimationData() {
    var offsetX: Float? = null
    var offsetY: Float? = null
    var unitType: String? = null
}
