package com.milavan.wireless.anim.base

import android.view.View

/**
 * 动画的目标 view 与当前类型
 */
open class BaseAnimAction<T : View?> {

    var target: T? = null
        private set

    var animType: CNAnimType = CNAnimType.NONE
        private set

    fun bindView(view: T) {
        target = view
    }

    fun setType(type: CNAnimType) {
        animType = type
    }
}
