/*
 * Holds nullable adCode, gameId and openId for the mini-program game ad-award tracking event.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

data class CNBUserTrackMiniProgramGameAdAwardArgs(
    var adCode: String? = null,
    var gameId: String? = null,
    var openId: String? = null
) : CNBUserTrackArgs() {
    /**
     * Hands the map, which may be null, to the base, then returns this same object so calls chain.
     */
    fun dynamic(map: Map<String, String>?): CNBUserTrackMiniProgramGameAdAwardArgs {
        setDynamicArgs(map)
        return this
    }
}
