/*
 * Builds a rotation animation for a view from optional angle pairs for the x axis, the y axis and
 * the center, on top of AnimParameter's timing values. buildAnimation gets a rotate builder from
 * ViewAnimator. It adds a rotation for every pair whose start and end are both set, so up to three
 * rotations can be combined on one builder. With every angle null, it throws in debug builds and
 * returns the unconfigured builder otherwise.
 */
package unnamed

import android.view.View
import com.milavan.wireless.CNB
import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.api.ICNAnimRotateApi
import com.milavan.wireless.anim.dx.AnimParameter

/**
 * Rotate animation
 */
internal class RotateAnimation2(
    userId: String?, duration: Float?
    , delay: Float?
    , repeat: Int?
    , reverse: Boolean?
    , from: Float?
    , to: Float?
    , fromX: Float?
    , toX: Float?
    , fromY: Float?
    , toY: Float?
) : AnimParameter(userId, duration, delay, repeat, reverse) {
    /**
     * from
     */
    private val from: Float? = from

    /**
     * to
     */
    private val to: Float? = to

    /**
     * from X
     */
    private val fromX: Float? = fromX

    /**
     * to X
     */
    private val toX: Float? = toX

    /**
     * from Y
     */
    private val fromY: Float? = fromY

    /**
     * to Y
     */
    private val toY: Float? = toY

    /**
     * build animation
     *
     * @return [ICNAnimCommonApi]
     */
    public override fun buildAnimation(view: View): ICNAnimCommonApi {
        val cNAnimRotateApi: ICNAnimRotateApi = ViewAnimator.of(view).rotateApi()
        // A lone start or end angle, such as from without to, passes this guard but is skipped by
        // the pair checks below, so no rotation gets set.
        if (from == null && to == null && fromX == null && toX == null && fromY == null && toY == null) {
            if (CNB.env.isDebug) {
                throw IllegalArgumentException("CNDXScaleAnimation, from and to and fromX and toX and fromY and toY must be not null")
            } else {
                return cNAnimRotateApi
            }
        }

        // The three checks are independent rather than else-if; for example, fromX=0, toX=90,
        // from=0, to=180 sets both an x-axis and a center rotation.
        if (fromX != null && toX != null) {
            cNAnimRotateApi.x().angle(fromX, toX)
        }

        if (fromY != null && toY != null) {
            cNAnimRotateApi.y().angle(fromY, toY)
        }

        if (from != null && to != null) {
            cNAnimRotateApi.center().angle(from, to)
        }
        return cNAnimRotateApi
    }
}
