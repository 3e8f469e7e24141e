/*
 * Sends a gameCommon report for the MiniGame page under event id 19999, not the 2101 or 2201 used
 * for clicks and exposures, with args passed unchanged.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GameCommonTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun report(args : CNBUserTrackMiniProgramGameCommonArgs?){
        val event = CNBUserTrackEvent(19999, "gameCommon")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
