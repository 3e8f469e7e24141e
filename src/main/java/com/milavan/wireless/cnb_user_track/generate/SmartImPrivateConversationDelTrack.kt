/*
 * Tracks clicks and exposures of conversationDel on the smartIMPrivate page. Neither method takes
 * arguments, so each passes null to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SmartImPrivateConversationDelTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(){
        val event = CNBUserTrackEvent(2101, "conversationDel")
        val page = CNBUserTrackPage.byName("smartIMPrivate")
        track(event, null, page)
    }

    /**
     * Only the event id, 2201 here and 2101 in click, tells this apart from the click.
     */
    fun expose(){
        val event = CNBUserTrackEvent(2201, "conversationDel")
        val page = CNBUserTrackPage.byName("smartIMPrivate")
        track(event, null, page)
    }

}
