package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * No fixed fields: everything is sent through the dynamic args.
 */
class CNBUserTrackMembershipVipHomeAlertArgs : CNBUserTrackArgs() {
    /**
     * Mutates and returns this same instance, so the call can be chained.
     */
    fun dynamic(map: Map<String, *>?): CNBUserTrackMembershipVipHomeAlertArgs {
        setDynamicArgs(map)
        return this
    }
}
