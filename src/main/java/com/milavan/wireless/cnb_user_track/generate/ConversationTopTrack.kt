/*
 * Tracks clicks and exposures of conversationTop on the smartIMPrivate page, and both use the same
 * argument type. Each method passes the caller's nullable args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class ConversationTopTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(args : CNBUserTrackMessagesConversationTopArgs?){
        val event = CNBUserTrackEvent(2101, "conversationTop")
        val page = CNBUserTrackPage.byName("smartIMPrivate")
        track(event, args, page)
    }

    /**
     * Only the event id, 2201 here and 2101 in click, tells this exposure apart from the click.
     */
    fun expose(args : CNBUserTrackMessagesConversationTopArgs?){
        val event = CNBUserTrackEvent(2201, "conversationTop")
        val page = CNBUserTrackPage.byName("smartIMPrivate")
        track(event, args, page)
    }

}
