package com.milavan.wireless.anim.api

/**
 * 旋转动画
 */
interface ICNAnimRotateApi : ICNAnimCommonApi {
    fun angle(toDegrees: Float, toDegrees2: Float): ICNAnimRotateApi

    fun center(): ICNAnimRotateApi

    fun endAngle(angle: Float): ICNAnimRotateApi

    fun startAngle(angle: Float): ICNAnimRotateApi

    fun x(): ICNAnimRotateApi

    fun y(): ICNAnimRotateApi
}
