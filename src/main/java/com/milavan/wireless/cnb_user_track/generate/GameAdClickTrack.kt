/*
 * Reports a click as event 2101 named gameAdClick on the MiniGame page, and forwards the caller's
 * nullable args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GameAdClickTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(args : CNBUserTrackMiniProgramGameAdClickArgs?){
        val event = CNBUserTrackEvent(2101, "gameAdClick")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
