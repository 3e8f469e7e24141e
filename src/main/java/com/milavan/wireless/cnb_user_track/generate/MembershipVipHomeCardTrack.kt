/*
 * Tracks clicks and exposures of the card on the home page under the event name vipHomeCardHome,
 * and both take the same nullable argument type. Both pass args unchanged to the inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class MembershipVipHomeCardTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(args : CNBUserTrackMembershipVipHomeCardHomeArgs?){
        val event = CNBUserTrackEvent(2101, "vipHomeCardHome")
        val page = CNBUserTrackPage.byName("home")
        track(event, args, page)
    }

    /**
     * Same name, page and args as click; only the event id, 2201 here and 2101 there, differs.
     */
    fun expose(args : CNBUserTrackMembershipVipHomeCardHomeArgs?){
        val event = CNBUserTrackEvent(2201, "vipHomeCardHome")
        val page = CNBUserTrackPage.byName("home")
        track(event, args, page)
    }

}
