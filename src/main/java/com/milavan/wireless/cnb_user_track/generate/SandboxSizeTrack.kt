/*
 * Sends a sandboxSize report for the sandboxManagement page under event id 19999, and passes the
 * caller's nullable args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SandboxSizeTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun report(args : CNBUserTrackSandboxManagementSandboxSizeArgs?){
        val event = CNBUserTrackEvent(19999, "sandboxSize")
        val page = CNBUserTrackPage.byName("sandboxManagement")
        track(event, args, page)
    }

}
