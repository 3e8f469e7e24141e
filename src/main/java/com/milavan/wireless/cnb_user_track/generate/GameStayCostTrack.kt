/*
 * Reports an exposure as event 2201 named gameStayCost on the MiniGame page, and forwards the
 * caller's nullable args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GameStayCostTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun expose(args : CNBUserTrackMiniProgramGameStayCostArgs?){
        val event = CNBUserTrackEvent(2201, "gameStayCost")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
