package com.milavan.wireless.anim.base

/**
 * 动画类型；名称即 DX 动画 json 中 "action" 的取值
 */
enum class CNAnimType {
    NONE, MOVE, FADE, SCALE, ROTATE
}
