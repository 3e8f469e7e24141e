/*
 * Reports exposure of step one of the home page second floor with event ID 2201 and key
 * "secondFloorStepOne". It passes null args to the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SecondFloorStepOneTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光二楼1	2201
     */

    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "secondFloorStepOne"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }
}
