package com.milavan.wireless.timemachine.invoke

import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest

/**
 * Told of each ad request before the ad service sends it, while the time machine is on.
 */
interface GreyEvnAdGetBeforeListener {
    fun onBefore(request: AdRequest)
}
