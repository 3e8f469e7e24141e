/*
 * Reports clicks and exposures of the home page second floor. Both send the key "secondFloor" with
 * null args, and they differ only in event ID: 2101 for click and 2201 for exposure.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SecondFloorTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击二楼	2101
     */

    fun click() {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "secondFloor"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }


    /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光二楼	2201
     */

    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "secondFloor"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }
}
