package com.milavan.wireless.anim.api

/**
 * 透明度动画
 */
interface ICNAnimAlphaApi : ICNAnimCommonApi {
    fun from(alpha: Float): ICNAnimAlphaApi

    fun to(alpha: Float): ICNAnimAlphaApi
}
