/*
 * Sends a click with no arguments on the home page, as event 2101 named
 * closePackageImportButtonBubble, through the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class ClosePackageImportBubbleTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(){
        val event = CNBUserTrackEvent(2101, "closePackageImportButtonBubble")
        val page = CNBUserTrackPage.byName("home")
        track(event, null, page)
    }

}
