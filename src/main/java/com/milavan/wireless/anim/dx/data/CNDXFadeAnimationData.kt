package com.milavan.wireless.anim.dx.data

/**
 * DX 动画 json 中一项动画的公共字段；透明度动画另有 from / to
 */
open class CNDXFadeAnimationData {
    var userId: String? = null
    var duration: Float? = null
    var delay: Float? = null
    var repeat: Int? = null
    var reverse: Boolean? = null
    var from: Float? = null
    var to: Float? = null
}
