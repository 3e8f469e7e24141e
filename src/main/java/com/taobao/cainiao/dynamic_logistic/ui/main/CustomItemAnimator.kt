package com.taobao.cainiao.dynamic_logistic.ui.main

import android.support.v7.widget.DefaultItemAnimator

/**
 * The logistic detail list's item animator: the default one without move animations, so rows
 * that shift when cards are added or removed jump into place, as the older detail lists set it.
 */
class CustomItemAnimator : DefaultItemAnimator() {
    init {
        moveDuration = 0
    }
}
