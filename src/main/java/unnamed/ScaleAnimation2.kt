/*
 * Builds a scale animation for a view from optional uniform and per-axis scale values, on top of
 * AnimParameter's timing values. buildAnimation gets a scale builder from ViewAnimator. A complete
 * uniform from/to pair takes precedence; otherwise each axis is set on its own. With every value
 * null, it throws in debug builds and returns the unconfigured builder otherwise.
 */
package unnamed

import android.view.View
import com.milavan.wireless.CNB
import com.milavan.wireless.anim.ViewAnimator
import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.api.ICNAnimScaleApi
import com.milavan.wireless.anim.dx.AnimParameter

/**
 * Scale animation
 */
internal class ScaleAnimation2(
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
        val cNAnimScaleApi: ICNAnimScaleApi = ViewAnimator.of(view).scaleApi()

        // Passing this guard doesn't ensure a scale is set: a lone from, to, fromX or fromY
        // matches none of the branches below.
        if (from == null && to == null && fromX == null && toX == null && fromY == null && toY == null) {
            if (CNB.env.isDebug) {
                throw IllegalArgumentException("CNDXScaleAnimation, from and to and fromX and toX and fromY and toY must be not null")
            } else {
                return cNAnimScaleApi
            }
        }

        // Per-axis values are ignored whenever from and to are both set. Example: from=1, to=2,
        // toX=3 scales uniformly from 1 to 2.
        if (from != null && to != null) {
            cNAnimScaleApi.from(from).to(to)
        } else {
            // An axis with only an end value uses xTo or yTo, and one with both values uses x or
            // y. The axes are handled separately, so toX=2 with fromY=1, toY=0.5 sets both.
            if (fromX == null && toX != null) {
                cNAnimScaleApi.xTo(toX)
            }
            if (fromX != null && toX != null) {
                cNAnimScaleApi.x(fromX, toX)
            }

            if (fromY == null && toY != null) {
                cNAnimScaleApi.yTo(toY)
            }
            if (fromY != null && toY != null) {
                cNAnimScaleApi.y(fromY, toY)
            }
        }
        return cNAnimScaleApi
    }
}
