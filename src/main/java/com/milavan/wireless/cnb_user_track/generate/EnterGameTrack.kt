/*
 * Reports a click as event 2101 named enterGame on the MiniGame page, and passes the caller's
 * nullable args straight to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class EnterGameTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(args : CNBUserTrackMiniProgramEnterGameArgs?){
        val event = CNBUserTrackEvent(2101, "enterGame")
        val page = CNBUserTrackPage.byName("MiniGame")
        track(event, args, page)
    }

}
