package com.milavan.wireless.anim.api

import android.animation.Animator
import android.animation.AnimatorSet
import com.milavan.wireless.anim.base.linker.AnimLinkTask

/**
 * 各类动画共用的设置与启动
 */
interface ICNAnimCommonApi {
    fun delay(delay: Long): ICNAnimCommonApi

    fun duration(duration: Float): ICNAnimCommonApi

    fun repeat(count: Int): ICNAnimCommonApi

    fun reverse(): ICNAnimCommonApi

    fun activate(): AnimatorSet?

    fun activate(linkTask: AnimLinkTask?): AnimatorSet?

    fun activate(startAction: (animator: Animator) -> Unit, endAction: (animator: Animator) -> Unit): AnimatorSet?

    fun activate(
        linkTask: AnimLinkTask?,
        startAction: (animator: Animator) -> Unit,
        endAction: (animator: Animator) -> Unit
    ): AnimatorSet?
}
