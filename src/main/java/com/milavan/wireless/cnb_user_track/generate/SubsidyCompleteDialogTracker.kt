/*
 * Reports exposure and click of the home page subsidy result dialog, each under the key
 * "subsidyCompleteDialog" with null args. Exposure sends event ID 2201 and click sends 2101.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class SubsidyCompleteDialogTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光补贴结果弹窗	2201
     * 点击	首页	点击补贴结果弹窗	2101
     */

    fun expose() {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "subsidyCompleteDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }


    /**
     * Calling this does not depend on expose; the class keeps no state that would enforce an order
     * between the two.
     */
    fun click() {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "subsidyCompleteDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = null
        )
    }

}
