/*
 * Animator listener that hides the given FrameLayout (GONE) once an animation ends; other events
 * are ignored.
 */
package com.milavan.wireless.recommend.reward

import android.animation.Animator
import android.view.View
import android.widget.FrameLayout

class HideOnAnimationEndListener(private val layout: FrameLayout) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator?) {
        // do nothing
    }

    /**
     * A cancelled animator also reports end, so cancelling hides the layout too.
     */
    override fun onAnimationEnd(animation: Animator?) {
        layout.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator?) {
        // do nothing
    }

    override fun onAnimationRepeat(animation: Animator?) {
        // do nothing
    }
}
