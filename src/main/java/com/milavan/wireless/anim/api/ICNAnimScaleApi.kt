package com.milavan.wireless.anim.api

/**
 * 缩放动画
 */
interface ICNAnimScaleApi : ICNAnimCommonApi {
    fun from(scale: Float): ICNAnimScaleApi

    fun to(scale: Float): ICNAnimScaleApi

    fun x(fromX: Float, toX: Float): ICNAnimScaleApi

    fun xTo(toX: Float): ICNAnimScaleApi

    fun y(fromY: Float, toY: Float): ICNAnimScaleApi

    fun yTo(toY: Float): ICNAnimScaleApi
}
