/*
 * Sends a click with no arguments, as event 2101 named xhsShare, for the webView page through the
 * inherited track.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class XhsShareTrack(
    bizKey: String
) : AnimTypeMaps(bizKey){

    fun click(){
        val event = CNBUserTrackEvent(2101, "xhsShare")
        val page = CNBUserTrackPage.byName("webView")
        track(event, null, page)
    }

}
