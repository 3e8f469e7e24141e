/*
 * Adds movement setters on top of AnimApiWrapper. Each ICNAnimMoveApi method calls an apply* twin,
 * which forwards to the controller from getImpl and returns this. Common settings such as delay
 * and duration, inherited from the base class, land on the same controller, so both kinds can be
 * set on one chain.
 */
package unnamed

import com.milavan.wireless.anim.api.ICNAnimMoveApi
import com.milavan.wireless.anim.base.AnimController

class MoveAnimApi constructor(impl: AnimController) :
    AnimApiWrapper(impl), ICNAnimMoveApi {
    override fun from(hDelta: Float, vDelta: Float): ICNAnimMoveApi {
        applyFrom(hDelta, vDelta)
        return this
    }

    override fun offset(hDelta: Float, vDelta: Float): ICNAnimMoveApi {
        applyOffset(hDelta, vDelta)
        return this
    }

    override fun to(hDelta: Float, vDelta: Float): ICNAnimMoveApi {
        applyTo(hDelta, vDelta)
        return this
    }

    /**
     * Takes an explicit start and end and forwards them as rangeX. By contrast, xTo passes only an
     * end value.
     */
    override fun x(from: Float, to: Float): ICNAnimMoveApi {
        applyX(from, to)
        return this
    }

    override fun xTo(x: Float): ICNAnimMoveApi {
        applyXTo(x)
        return this
    }

    override fun y(from: Float, to: Float): ICNAnimMoveApi {
        applyY(from, to)
        return this
    }

    override fun yTo(y: Float): ICNAnimMoveApi {
        applyYTo(y)
        return this
    }

    /**
     * These return MoveAnimApi rather than ICNAnimMoveApi, so a chain of apply* calls keeps the
     * concrete type and its inherited apply* methods.
     */
    fun applyOffset(hDelta: Float, vDelta: Float): MoveAnimApi {
        getImpl().moveOffset(hDelta, vDelta)
        return this
    }

    fun applyFrom(hDelta: Float, vDelta: Float): MoveAnimApi {
        getImpl().moveFrom(hDelta, vDelta)
        return this
    }

    fun applyTo(hDelta: Float, vDelta: Float): MoveAnimApi {
        getImpl().moveTo(hDelta, vDelta)
        return this
    }

    /**
     * Uses the same rangeX, rangeY, toX and toY controller calls as ScaleAnimApi. Nothing in this
     * class tells the two uses apart.
     */
    fun applyX(from: Float, to: Float): MoveAnimApi {
        getImpl().rangeX(from, to)
        return this
    }

    fun applyY(from: Float, to: Float): MoveAnimApi {
        getImpl().rangeY(from, to)
        return this
    }

    fun applyXTo(x: Float): MoveAnimApi {
        getImpl().toX(x)
        return this
    }

    fun applyYTo(y: Float): MoveAnimApi {
        getImpl().toY(y)
        return this
    }
}
