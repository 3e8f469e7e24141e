package com.milavan.wireless.anim.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.anim.base.linker.AnimLinkTask

/**
 * Keeps one view's animation settings for the api wrappers and plays them. The driver holds the
 * view and the current type; rangeX/rangeY/toX/toY mean translation for MOVE and scale for SCALE.
 * Unset start values are the view's current ones when the animation is activated.
 */
class AnimController(view: View, val animator: ViewAnimator) {

    private val driver = BaseAnimAction<View?>()

    private var delay: Long = 0
    private var duration: Long = 300
    private var repeatCount = 0
    private var reverse = false

    private var fromX: Float? = null
    private var toX: Float? = null
    private var fromY: Float? = null
    private var toY: Float? = null
    private var offsetX: Float? = null
    private var offsetY: Float? = null
    private var fromAlpha: Float? = null
    private var toAlpha: Float? = null

    /** The rotation property the next angle applies to, and the angles set per property. */
    private var rotateProperty = "rotation"
    private val rotateAngles = LinkedHashMap<String, Array<Float?>>()

    init {
        driver.bindView(view)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getDriver(): T = driver as T

    fun setDelay(delay: Long) {
        this.delay = delay
    }

    /** In milliseconds. */
    fun setDuration(duration: Float) {
        this.duration = duration.toLong()
    }

    fun setRepeatCount(count: Int) {
        repeatCount = count
    }

    fun enableReverse() {
        reverse = true
    }

    fun moveOffset(hDelta: Float, vDelta: Float) {
        offsetX = hDelta
        offsetY = vDelta
    }

    fun moveFrom(hDelta: Float, vDelta: Float) {
        fromX = hDelta
        fromY = vDelta
    }

    fun moveTo(hDelta: Float, vDelta: Float) {
        toX = hDelta
        toY = vDelta
    }

    fun rangeX(from: Float, to: Float) {
        fromX = from
        toX = to
    }

    fun rangeY(from: Float, to: Float) {
        fromY = from
        toY = to
    }

    fun toX(x: Float) {
        toX = x
    }

    fun toY(y: Float) {
        toY = y
    }

    fun scaleFrom(scale: Float) {
        fromX = scale
        fromY = scale
    }

    fun scaleTo(scale: Float) {
        toX = scale
        toY = scale
    }

    fun setFromAlpha(alpha: Float) {
        fromAlpha = alpha
    }

    fun setToAlpha(alpha: Float) {
        toAlpha = alpha
    }

    fun rotateAroundX() {
        rotateProperty = "rotationX"
    }

    fun rotateAroundY() {
        rotateProperty = "rotationY"
    }

    fun rotateAroundCenter() {
        rotateProperty = "rotation"
        driver.target?.let {
            it.pivotX = it.width / 2f
            it.pivotY = it.height / 2f
        }
    }

    fun rotateAngle(fromDegrees: Float, toDegrees: Float) {
        rotateAngles[rotateProperty] = arrayOf(fromDegrees, toDegrees)
    }

    fun rotateStartAngle(angle: Float) {
        rotateAngles.getOrPut(rotateProperty) { arrayOfNulls(2) }[0] = angle
    }

    fun rotateEndAngle(angle: Float) {
        rotateAngles.getOrPut(rotateProperty) { arrayOfNulls(2) }[1] = angle
    }

    fun activate(): AnimatorSet? = activate({}, {}, null)

    fun activate(linkTask: AnimLinkTask?): AnimatorSet? = activate({}, {}, linkTask)

    fun activate(startAction: (animator: Animator) -> Unit, endAction: (animator: Animator) -> Unit): AnimatorSet? =
        activate(startAction, endAction, null)

    /**
     * Builds and starts the animators of the current type; the link task's explicit settings win
     * over this controller's. Returns null when there is no view or nothing to animate (a link
     * task then goes on at once).
     */
    fun activate(
        startAction: (animator: Animator) -> Unit,
        endAction: (animator: Animator) -> Unit,
        linkTask: AnimLinkTask?
    ): AnimatorSet? {
        val view = driver.target
        val animators = if (view == null) emptyList() else buildAnimators(view)
        if (animators.isEmpty()) {
            linkTask?.let {
                it.onAnimStart()
                it.onAnimEnd()
            }
            return null
        }
        val repeat = if (linkTask != null && linkTask.isRepeatSet) linkTask.repeatCount else repeatCount
        val isReverse = if (linkTask != null && linkTask.isReverseSet) linkTask.isReverse else reverse
        animators.forEach {
            it.repeatCount = repeat
            it.repeatMode = if (isReverse) ValueAnimator.REVERSE else ValueAnimator.RESTART
        }
        val set = AnimatorSet()
        set.playTogether(animators.toList<Animator>())
        set.duration = if (linkTask != null && linkTask.isDurationSet) linkTask.duration else duration
        set.startDelay = if (linkTask != null && linkTask.isDelaySet) linkTask.delay else delay
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                startAction(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                endAction(animation)
                linkTask?.onAnimEnd()
            }
        })
        linkTask?.onAnimStart()
        set.start()
        return set
    }

    private fun buildAnimators(view: View): List<ObjectAnimator> {
        val animators = ArrayList<ObjectAnimator>()
        when (driver.animType) {
            CNAnimType.MOVE -> {
                val endX = toX ?: offsetX?.let { (fromX ?: view.translationX) + it }
                val endY = toY ?: offsetY?.let { (fromY ?: view.translationY) + it }
                addAnimator(animators, view, "translationX", fromX ?: view.translationX, endX)
                addAnimator(animators, view, "translationY", fromY ?: view.translationY, endY)
            }
            CNAnimType.SCALE -> {
                addAnimator(animators, view, "scaleX", fromX ?: view.scaleX, toX)
                addAnimator(animators, view, "scaleY", fromY ?: view.scaleY, toY)
            }
            CNAnimType.FADE -> addAnimator(animators, view, "alpha", fromAlpha ?: view.alpha, toAlpha)
            CNAnimType.ROTATE -> rotateAngles.forEach { (property, angles) ->
                val current = when (property) {
                    "rotationX" -> view.rotationX
                    "rotationY" -> view.rotationY
                    else -> view.rotation
                }
                addAnimator(animators, view, property, angles[0] ?: current, angles[1])
            }
            else -> {}
        }
        return animators
    }

    private fun addAnimator(animators: MutableList<ObjectAnimator>, view: View, property: String, from: Float, to: Float?) {
        if (to != null) {
            animators.add(ObjectAnimator.ofFloat(view, property, from, to))
        }
    }
}
