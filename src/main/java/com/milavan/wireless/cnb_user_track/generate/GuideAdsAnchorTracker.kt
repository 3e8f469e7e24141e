/*
 * Reports a click on the large guide anchor on the home page, sending event ID 2101 with key
 * "guideAdsAnchor" through the inherited track method.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class GuideAdsAnchorTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 点击	首页	点击引导大锚点	2101
     */

    fun clickGuideAdsAnchor(args: CNBUserTrackGuideAdsGuideAdsAnchorArgs?) {
        // The caller's args, null included, are forwarded as they are.
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "guideAdsAnchor"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }

}
