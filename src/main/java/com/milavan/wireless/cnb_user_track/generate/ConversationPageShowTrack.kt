/*
 * Reports an exposure on the smartIMPrivate page as event 2201 named conversationPageShow, with
 * null arguments, through the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class ConversationPageShowTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun expose(){
        val event = CNBUserTrackEvent(2201, "conversationPageShow")
        val page = CNBUserTrackPage.byName("smartIMPrivate")
        track(event, null, page)
    }

}
