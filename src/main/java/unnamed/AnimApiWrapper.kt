/*
 * Wraps an AnimController behind the fluent ICNAnimCommonApi so animation settings can be chained.
 * Each interface setter calls its apply* counterpart, which hands the value to the controller and
 * returns this wrapper. The activate overloads pass straight through to the controller and return
 * its AnimatorSet, which may be null. The wrapper keeps no state of its own; every setting lives
 * in the one controller.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet

import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.base.AnimController
import com.milavan.wireless.anim.base.linker.AnimLinkTask

/**
 * Open so that MoveAnimApi, RotateAnimApi and ScaleAnimApi can add their own setters, which reach
 * the same controller through getImpl.
 */
open class AnimApiWrapper constructor(private val impl: AnimController) : ICNAnimCommonApi {
    fun getImpl() = impl

    override fun delay(delay: Long): ICNAnimCommonApi {
        applyDelay(delay)
        return this
    }

    override fun duration(duration: Float): ICNAnimCommonApi {
        applyDuration(duration)
        return this
    }

    override fun repeat(count: Int): ICNAnimCommonApi {
        applyRepeat(count)
        return this
    }

    override fun reverse(): ICNAnimCommonApi {
        applyReverse()
        return this
    }

    /**
     * The apply* methods return AnimApiWrapper rather than the interface, so callers holding the
     * concrete type keep access to its extra members.
     */
    fun applyDelay(delay: Long): AnimApiWrapper {
        impl.setDelay(delay)
        return this
    }

    fun applyRepeat(count: Int): AnimApiWrapper {
        impl.setRepeatCount(count)
        return this
    }

    fun applyReverse(): AnimApiWrapper {
        impl.enableReverse()
        return this
    }

    fun applyDuration(duration: Float): AnimApiWrapper {
        impl.setDuration(duration)
        return this
    }

    override fun activate(): AnimatorSet? {
        return getImpl().activate()
    }

    override fun activate(linkTask: AnimLinkTask?): AnimatorSet? {
        return getImpl().activate(linkTask)
    }

    override fun activate(
        startAction: (animator: Animator) -> Unit,
        endAction: (animator: Animator) -> Unit
    ): AnimatorSet? {
        return getImpl().activate(startAction, endAction)
    }

    /**
     * The controller takes linkTask as its last argument, after the two callbacks, not first as
     * this method does.
     */
    override fun activate(
        linkTask: AnimLinkTask?,
        startAction: (animator: Animator) -> Unit,
        endAction: (animator: Animator) -> Unit
    ): AnimatorSet? {
        return getImpl().activate(startAction, endAction, linkTask)
    }
}
