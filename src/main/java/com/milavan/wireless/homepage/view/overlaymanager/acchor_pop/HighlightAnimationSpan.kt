package com.milavan.wireless.homepage.view.overlaymanager.acchor_pop

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.widget.TextView

/**
 * One character's highlight: after its start delay it goes from the original colour and size to
 * the highlight colour and size and back again over the duration, redrawing its TextView as it goes.
 */
class HighlightAnimationSpan private constructor(private val textView: TextView,
                                                 private val originColor: Int,
                                                 private val targetColor: Int,
                                                 private val originSize: Float,
                                                 private val targetSize: Float,
                                                 private val duration: Long,
                                                 private val startDelay: Long) : MetricAffectingSpan() {

    private var fraction = 0f
    private var animator: ValueAnimator? = null
    private val argbEvaluator = ArgbEvaluator()

    override fun updateDrawState(tp: TextPaint) {
        tp.color = argbEvaluator.evaluate(fraction, originColor, targetColor) as Int
        updateMeasureState(tp)
    }

    override fun updateMeasureState(tp: TextPaint) {
        tp.textSize = originSize + (targetSize - originSize) * fraction
    }

    fun startAnimation() {
        cancelAnimator()
        val anim = ValueAnimator.ofFloat(0f, 1f, 0f)
        anim.duration = duration
        anim.startDelay = startDelay
        anim.addUpdateListener {
            fraction = it.animatedValue as Float
            textView.requestLayout()
            textView.invalidate()
        }
        animator = anim
        anim.start()
    }

    fun cancelAnimator() {
        animator?.cancel()
        animator = null
        fraction = 0f
    }

    class Builder(private val textView: TextView) {
        private var originColor = 0
        private var targetColor = 0
        private var originSize = 0f
        private var targetSize = 0f
        private var duration = 0L
        private var startDelay = 0L

        fun colors(origin: Int, target: Int): Builder {
            originColor = origin
            targetColor = target
            return this
        }

        fun textSizes(origin: Float, target: Float): Builder {
            originSize = origin
            targetSize = target
            return this
        }

        fun duration(duration: Int): Builder {
            this.duration = duration.toLong()
            return this
        }

        fun startDelay(startDelay: Long): Builder {
            this.startDelay = startDelay
            return this
        }

        fun build(): HighlightAnimationSpan {
            return HighlightAnimationSpan(textView, originColor, targetColor, originSize, targetSize, duration, startDelay)
        }
    }
}
