/*
 * Adapts the alpha animation interface to an AnimController. from and to pass the value on to the
 * controller through applyFrom and applyTo, and return this same wrapper so calls can be chained.
 */
package unnamed

import com.milavan.wireless.anim.api.ICNAnimAlphaApi
import com.milavan.wireless.anim.base.AnimController

/**
 * Description: 透明度动画api, 转接api
 */

class AlphaAnimApi(impl: AnimController) : AnimApiWrapper(impl), ICNAnimAlphaApi {
    public override fun from(alpha: Float): ICNAnimAlphaApi {
        return this.applyFrom(alpha)
    }

    public override fun to(alpha: Float): ICNAnimAlphaApi {
        return this.applyTo(alpha)
    }


    // 和核心逻辑交互，由controller实现
    fun applyFrom(alpha: Float): AlphaAnimApi {
        getImpl().setFromAlpha(alpha)
        return this
    }

    fun applyTo(alpha: Float): AlphaAnimApi {
        getImpl().setToAlpha(alpha)
        return this
    }
}
