/*
 * Has one method whose body does nothing by itself; it only passes itself to `ipc$dispatch` when
 * the companion's `$ipChange` is set.
 */
package com.milavan.wireless.cnb_user_track

import com.android.alibaba.ip.runtime.IpChange

class UserTrackProbe {
    fun test() {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("bb933019", *arrayOf<Any?>(this))
        }
    }

    companion object {
        @JvmField
        @Volatile
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
