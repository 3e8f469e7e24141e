/*
 * Reports exposure of step two of the home page second floor with event ID 2201 and key
 * "secondFloorStepTwo". It passes null args to the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SecondFloorStepTwoTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光二楼2	2201
     */

    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "secondFloorStepTwo"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }
}
