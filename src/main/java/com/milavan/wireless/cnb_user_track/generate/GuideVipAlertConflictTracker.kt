/*
 * Reports an exposure of the home page benefits layer conflict with event ID 2201 and key
 * "guideVipAlertConflict". The call carries no args.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GuideVipAlertConflictTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光权益弹层冲突	2201
     */

    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "guideVipAlertConflict"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }


}
