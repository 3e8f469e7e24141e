package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * No fixed fields: everything is sent through the dynamic args.
 */
class CNBUserTrackMembershipVipHomeCardHomeArgs : CNBUserTrackArgs() {
    /**
     * Mutates and returns this same instance, so the call can be chained.
     */
    fun dynamic(map: Map<String, String>?): CNBUserTrackMembershipVipHomeCardHomeArgs {
        setDynamicArgs(map)
        return this
    }
}
