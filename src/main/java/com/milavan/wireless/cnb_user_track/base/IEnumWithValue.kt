package com.milavan.wireless.cnb_user_track.base

/**
 * An enum of tracking args that is sent as its code rather than its name.
 */
interface IEnumWithValue {
    fun getEnumValue(): Any
}
