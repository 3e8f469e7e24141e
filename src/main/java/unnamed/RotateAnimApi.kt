/*
 * Adds rotation setters on top of AnimApiWrapper. Each ICNAnimRotateApi method calls an apply*
 * twin, which forwards to the controller from getImpl and returns this for chaining. One group
 * picks what the rotation turns around (x, y or center). The other gives the angles, either both
 * at once or the start and end separately.
 */
package unnamed

import com.milavan.wireless.anim.api.ICNAnimRotateApi
import com.milavan.wireless.anim.base.AnimController

class RotateAnimApi constructor(impl: AnimController) :
    AnimApiWrapper(impl), ICNAnimRotateApi {
    /**
     * Both arguments go to rotateAngle in the same order, unchanged.
     */
    override fun angle(toDegrees: Float, toDegrees2: Float): ICNAnimRotateApi {
        applyAngle(toDegrees, toDegrees2)
        return this
    }

    override fun center(): ICNAnimRotateApi {
        applyCenter()
        return this
    }

    override fun endAngle(angle: Float): ICNAnimRotateApi {
        applyEndAngle(angle)
        return this
    }

    override fun startAngle(angle: Float): ICNAnimRotateApi {
        applyStartAngle(angle)
        return this
    }

    override fun x(): ICNAnimRotateApi {
        applyX()
        return this
    }

    override fun y(): ICNAnimRotateApi {
        applyY()
        return this
    }

    /**
     * These three take no arguments. Each only calls a different controller method to choose the
     * rotation axis or center.
     */
    fun applyX(): RotateAnimApi {
        getImpl().rotateAroundX()
        return this
    }

    fun applyY(): RotateAnimApi {
        getImpl().rotateAroundY()
        return this
    }

    fun applyCenter(): RotateAnimApi {
        getImpl().rotateAroundCenter()
        return this
    }

    fun applyAngle(toDegrees: Float, toDegrees2: Float): RotateAnimApi {
        getImpl().rotateAngle(toDegrees, toDegrees2)
        return this
    }

    /**
     * Start and end angles can be set one at a time here, as opposed to together through
     * applyAngle.
     */
    fun applyStartAngle(angle: Float): RotateAnimApi {
        getImpl().rotateStartAngle(angle)
        return this
    }

    fun applyEndAngle(angle: Float): RotateAnimApi {
        getImpl().rotateEndAngle(angle)
        return this
    }
}
