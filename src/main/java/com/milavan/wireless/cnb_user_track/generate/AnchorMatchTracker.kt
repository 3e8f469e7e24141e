/*
 * Reports a click on the home page anchor match layer through the inherited track method, using
 * event ID 2101.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

/**
 * The class keeps no bizKey of its own; it hands the value straight to the base class constructor.
 */
class AnchorMatchTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击锚点匹配浮层	2101
     */

    fun click() {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "anchorMatch"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }


}
