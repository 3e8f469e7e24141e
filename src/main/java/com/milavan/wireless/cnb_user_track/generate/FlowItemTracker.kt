/*
 * Reports a click on a home page image-text flow item with event ID 2101 and key "flowItem". The
 * caller's nullable args are passed unchanged to the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class FlowItemTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击图文流	2101
     */

    fun clickFlowItem(args: CNBUserTrackGuideAdsFlowItemArgs?) {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "flowItem"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }

}
