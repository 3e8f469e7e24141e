/*
 * Reports an exposure as event 2201 named gameStartCost on the MiniGame page, and passes the
 * nullable args from the caller unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GameStartCostTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun expose(args : CNBUserTrackMiniProgramGameStartCostArgs?){
        val event = CNBUserTrackEvent(2201, "gameStartCost")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
