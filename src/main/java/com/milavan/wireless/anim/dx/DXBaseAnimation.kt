package com.milavan.wireless.anim.dx

import android.view.View
import com.milavan.wireless.anim.api.ICNAnimCommonApi

/**
 * An AnimParameter whose kind builds its api in createAnimApi.
 */
abstract class DXBaseAnimation(
    userId: String?, duration: Float?, delay: Float?, repeat: Int?, reverse: Boolean?
) : AnimParameter(userId, duration, delay, repeat, reverse) {

    abstract fun createAnimApi(view: View): ICNAnimCommonApi

    override fun buildAnimation(view: View): ICNAnimCommonApi = createAnimApi(view)
}
