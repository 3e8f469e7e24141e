/*
 * Adds scale setters on top of AnimApiWrapper. Each ICNAnimScaleApi method calls an apply* twin,
 * which forwards the value unchanged to the controller from getImpl and returns this. The setters
 * either cover both axes at once with from and to, or one axis with x, y, xTo or yTo.
 */
package unnamed

import com.milavan.wireless.anim.api.ICNAnimScaleApi
import com.milavan.wireless.anim.base.AnimController

class ScaleAnimApi constructor(impl: AnimController) : AnimApiWrapper(impl), ICNAnimScaleApi {
    override fun from(scale: Float): ICNAnimScaleApi {
        applyFrom(scale)
        return this
    }

    override fun to(scale: Float): ICNAnimScaleApi {
        applyTo(scale)
        return this
    }

    override fun x(fromX: Float, toX: Float): ICNAnimScaleApi {
        applyX(fromX, toX)
        return this
    }

    override fun xTo(toX: Float): ICNAnimScaleApi {
        applyXTo(toX)
        return this
    }

    override fun y(fromY: Float, toY: Float): ICNAnimScaleApi {
        applyY(fromY, toY)
        return this
    }

    override fun yTo(toY: Float): ICNAnimScaleApi {
        applyYTo(toY)
        return this
    }

    /**
     * Passes one value to scaleFrom, covering both axes, unlike applyX and applyY.
     */
    fun applyFrom(s: Float): ScaleAnimApi {
        getImpl().scaleFrom(s)
        return this
    }

    fun applyTo(s: Float): ScaleAnimApi {
        getImpl().scaleTo(s)
        return this
    }

    /**
     * Calls the same rangeX controller method as MoveAnimApi.applyX, with the values unchanged.
     */
    fun applyX(fromX: Float, toX: Float): ScaleAnimApi {
        getImpl().rangeX(fromX, toX)
        return this
    }

    fun applyY(fromY: Float, toY: Float): ScaleAnimApi {
        getImpl().rangeY(fromY, toY)
        return this
    }

    fun applyXTo(toX: Float): ScaleAnimApi {
        getImpl().toX(toX)
        return this
    }

    fun applyYTo(toY: Float): ScaleAnimApi {
        getImpl().toY(toY)
        return this
    }
}
