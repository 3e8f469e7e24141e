/*
 * Animates one target View from a single 0-to-1 ValueAnimator. When the animator starts, each
 * AnimItem whose from, to or delta still holds the sentinel minimum value gets that field filled:
 * from comes from the view's current property and to from a fixed default. On each frame, the
 * update listener picks the items whose property matches animType and writes from + fraction *
 * delta through a ComponentBinder setter. Because items, target and animType are read both at
 * start and on every frame, they should be set before the animator starts.
 */
package com.milavan.wireless.anim.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

class AnimDriver() {

    /**
     * Read when the animator starts and again on every frame, so changes between those points
     * affect the running animation.
     */
    val items: MutableList<AnimItem> = mutableListOf()

    var repeatCount: Int = 0

    var delay: Long = 0

    var loop: Boolean = false

    var fillBefore: Boolean = false

    var fillAfter: Boolean = false

    var reverse: Boolean = false

    /**
     * 移动、缩放、旋转的目标
     */
    var target: View? = null

    /**
     * 动画类型
     */
    var animType: CNAnimType = CNAnimType.NONE

    var duration: Long = 3000

    /**
     * Built in init as a 0-to-1 float animator, so its animated fraction is the progress shared by
     * all items.
     */
    var valueAnimator: ValueAnimator?

    init {
        valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                items.forEach { item ->
                    when (item.property ?: return@forEach) {
                        CNAnimProperty.TranslateX,
                        CNAnimProperty.AnimatedX -> initFloatRange(item, target?.translationX ?: 0f, 0f)
                        CNAnimProperty.TranslateY,
                        CNAnimProperty.AnimatedY -> initFloatRange(item, target?.translationY ?: 0f, 0f)
                        CNAnimProperty.Alpha -> initFloatRange(item, target?.alpha?:1f, 1f)
                        CNAnimProperty.ScaleX -> initFloatRange(item, target?.scaleX?:1f, 1f)
                        CNAnimProperty.ScaleY -> initFloatRange(item, target?.scaleY?:1f, 1f)
                        CNAnimProperty.Rotation -> initFloatRange(item, target?.rotation?:0f, 0f)
                        CNAnimProperty.RotationX -> initFloatRange(item, target?.rotationX?:0f, 0f)
                        CNAnimProperty.RotationY -> initFloatRange(item, target?.rotationY?:0f, 0f)
                        else -> {}
                    }
                }
            }
        })

        this.valueAnimator?.addUpdateListener(AnimUpdateListener())
    }

    /**
     * Float.MIN_VALUE marks an unset field. The delta is derived only when it is still unset, so a
     * delta set in advance takes precedence over to minus from. For example, an Alpha item with
     * from 0.2 and nothing else set gets to 1 and delta 0.8.
     */
    private fun initFloatRange(item: AnimItem, fromIfNull: Float, toIfNull: Float) {
        // 1. from/to 为 null 使用指定值
        if (item.fromValue == Float.MIN_VALUE) {
            item.fromValue = fromIfNull
        }
        if (item.toValue == Float.MIN_VALUE) {
            item.toValue = toIfNull
        }
        // 2. 根据最终的 from / to 计算 delta
        if (item.delta == Float.MIN_VALUE) {
            item.delta = item.toValue - item.fromValue
        }
    }

    /**
     * Integer version of the same rule, using Int.MIN_VALUE as the unset marker and writing
     * fromInt, toInt and intDelta.
     */
    private fun initIntRange(item: AnimItem, fromIfNull: Int, toIfNull: Int) {
        // 1. from/to 为 null 使用指定值
        if (item.fromInt == Int.MIN_VALUE) {
            item.fromInt = fromIfNull
        }
        if (item.toInt == Int.MIN_VALUE) {
            item.toInt = toIfNull
        }
        // 2. 根据最终的 from / to 计算 delta
        if (item.intDelta == Int.MIN_VALUE) {
            item.intDelta = item.toInt - item.fromInt
        }
    }

    /**
     * Skips items whose delta is zero, because they would only write a constant value on every
     * frame.
     */
    private fun forEachNonZero(list: List<AnimItem>, action: (AnimItem) -> Unit) {
        list.forEach { item ->
            if (item.delta != 0f && item.delta != Float.NaN) {
                action(item)
            }
        }
    }

    inner class AnimUpdateListener : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val fraction = animator.animatedFraction
            // Only items whose property belongs to the current animType are applied and all others
            // are ignored. With NONE, or any type not listed, nothing changes on the view.
            when(animType) {
                CNAnimType.TRANSLATE -> {
                    forEachNonZero(items) { item ->
                        when (item.property ?: return@forEachNonZero) {
                            CNAnimProperty.TranslateX, CNAnimProperty.AnimatedX -> applyValue(target, item, fraction, ComponentBinder.translateX, animator)
                            CNAnimProperty.TranslateY, CNAnimProperty.AnimatedY -> applyValue(target, item, fraction, ComponentBinder.translateY, animator)
                            else -> {}
                        }
                    }
                }
                CNAnimType.SCALE -> {
                    forEachNonZero(items) { item ->
                        when (item.property ?: return@forEachNonZero) {
                            CNAnimProperty.ScaleX -> applyValue(target, item, fraction, ComponentBinder.scaleX, animator)
                            CNAnimProperty.ScaleY -> applyValue(target, item, fraction, ComponentBinder.scaleY, animator)
                            else -> {}
                        }
                    }
                }
                CNAnimType.ROTATE -> {
                    forEachNonZero(items) { item ->
                        when (item.property ?: return@forEachNonZero) {
                            CNAnimProperty.Rotation -> applyValue(target, item, fraction, ComponentBinder.rotation, animator)
                            CNAnimProperty.RotationX -> applyValue(target, item, fraction, ComponentBinder.rotationX, animator)
                            CNAnimProperty.RotationY -> applyValue(target, item, fraction, ComponentBinder.rotationY, animator)
                            else -> {}
                        }
                    }
                }
                CNAnimType.ALPHA -> {
                    forEachNonZero(items) { item ->
                        when (item.property ?: return@forEachNonZero) {
                            CNAnimProperty.Alpha -> applyValue(target, item, fraction, ComponentBinder.alpha, animator)
                            else -> {}
                        }
                    }
                }
                else ->{}
            }
        }

    }

    private fun applyValue(
        view: View?,
        item: AnimItem,
        fraction: Float,
        setter: ComponentBinder.ValueSetter,
        animator: ValueAnimator
    ) {
        view?.apply {
            // The value is interpolated linearly from the current fraction. For example, from 1,
            // delta -0.5 and fraction 0.5 give 0.75. A null view leaves everything unchanged.
            setter.setValue(this, item.fromValue + fraction * item.delta)
        }
    }

}
