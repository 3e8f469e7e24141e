/*
 * Reports click and exposure of the home page benefits layer under the key "vipHomeAlert",
 * forwarding the caller's nullable args. Click sends event ID 2101 and exposure sends 2201.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class VipHomeAlertTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击首页权益弹层	2101
     * 曝光	首页	曝光首页权益弹层	2201
     */

    fun clickVipHomeAlert(args: CNBUserTrackMembershipVipHomeAlertArgs?) {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "vipHomeAlert"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }


    /**
     * This method takes the same args type as the click method, so one args object fits both
     * events.
     */
    fun exposeVipHomeAlert(args: CNBUserTrackMembershipVipHomeAlertArgs?) {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "vipHomeAlert"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }
}
