/*
 * Builds an alpha animation for a view from optional start and end opacities, with timing, repeat
 * and reverse passed on to DXBaseAnimation. The range is applied only when both values are
 * present.
 */
package unnamed

import android.view.View

import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.dx.DXBaseAnimation
import com.milavan.wireless.ServiceLocator

class FadeAnimApi : DXBaseAnimation {
    private val from: Float?;
    private val to: Float?;

    constructor(
        userId: String?, duration: Float?,
        delay: Float?, repeat: Int?,
        reverse: Boolean?, from: Float?, to: Float?
    ) : super(userId, duration, delay, repeat, reverse) {
        this.from = from;
        this.to = to;
    }

    override fun createAnimApi(view: View): ICNAnimCommonApi {
        val animator = ViewAnimator.of(view).alphaApi
        // Both values must be set for a range. If either is null, a debug environment throws.
        // Otherwise the alpha API is returned with no from or to applied.
        if (from != null && to != null) {
            animator.from(from!!).to(to!!)
        } else {
            //到这里，说明参数不合法
            if (ServiceLocator.getInstance().getEnv2().isDebug) {
                throw IllegalArgumentException("CNDXFadeAnimation, from or to is null")
            }
        }
        return animator
    }
}
