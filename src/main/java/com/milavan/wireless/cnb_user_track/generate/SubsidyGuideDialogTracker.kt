/*
 * Reports click and exposure of the home page subsidy guide dialog under the key
 * "subsidyGuideDialog", both with null args. Click sends event ID 2101 and exposure sends 2201.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SubsidyGuideDialogTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击补贴引导弹窗	2101
     * 曝光	首页	曝光补贴引导弹窗	2201
     */

    fun click() {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "subsidyGuideDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }


    /**
     * The class keeps no state, so nothing here enforces an order between click and expose.
     */
    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "subsidyGuideDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }

}
