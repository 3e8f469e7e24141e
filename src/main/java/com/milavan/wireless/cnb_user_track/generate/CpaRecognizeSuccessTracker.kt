/*
 * Reports an exposure of the home page CPA recognition success with event ID 2201 and key
 * "cpaRecognizeSuccess". The caller's args go to the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class CpaRecognizeSuccessTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光cpa识别成功	2201
     */

    fun exposeCpaRecognizeSuccess(args: CNBUserTrackHomeFrameworkCpaRecognizeSuccessArgs?) {
        // A null args is passed through unchanged.
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "cpaRecognizeSuccess"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }

}
