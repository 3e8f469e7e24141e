/*
 * Reports an exposure as event 2201 named gameAdAward on the MiniGame page, and passes the
 * caller's nullable args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GameAdAwardTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun expose(args : CNBUserTrackMiniProgramGameAdAwardArgs?){
        val event = CNBUserTrackEvent(2201, "gameAdAward")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
