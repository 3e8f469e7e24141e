/*
 * Reports a home page guide layer conflict with event ID 19999 and key "guideAlertConflict",
 * forwarding the caller's args to the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GuideAlertConflictTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * /	首页	引导弹层冲突	19999
     */

    fun clickGuideAlertConflict(args: CNBUserTrackGuideAdsGuideAlertConflictArgs?) {
        // The table above lists no category for event ID 19999.
        track(
            event = CNBUserTrackEvent(button_id = 19999, event_zg = "guideAlertConflict"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }

}
