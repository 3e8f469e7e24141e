package com.milavan.wireless.anim.api

/**
 * 移动动画
 */
interface ICNAnimMoveApi : ICNAnimCommonApi {
    fun from(hDelta: Float, vDelta: Float): ICNAnimMoveApi

    fun offset(hDelta: Float, vDelta: Float): ICNAnimMoveApi

    fun to(hDelta: Float, vDelta: Float): ICNAnimMoveApi

    fun x(from: Float, to: Float): ICNAnimMoveApi

    fun xTo(x: Float): ICNAnimMoveApi

    fun y(from: Float, to: Float): ICNAnimMoveApi

    fun yTo(y: Float): ICNAnimMoveApi
}
