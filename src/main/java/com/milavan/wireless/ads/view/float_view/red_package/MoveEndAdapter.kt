/*
 * Forwards the end of an edge-move animation to an optional listener.
 */
package com.milavan.wireless.ads.view.float_view.red_package

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.milavan.wireless.widget.view.NewFloatingBall

class MoveEndAdapter(val adRedPackFloatingBallView: AdRedPackFloatingBallView, val targetX: Int, val show : Boolean, val listener : NewFloatingBall.MoveAnimateEndListener?) : AnimatorListenerAdapter() {
override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Runs whether the move finished or was cancelled; a null listener is skipped.
                listener?.moveEnd()
            }
}
