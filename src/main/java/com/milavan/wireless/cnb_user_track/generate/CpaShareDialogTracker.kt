/*
 * Reports exposure and click of the home page CPA share layer. Both methods use the key
 * "cpaShareDialog" and forward the caller's args, and they differ only in event ID: 2201 for
 * exposure and 2101 for click.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackBase
import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent

class CpaShareDialogTracker(bizKey: String) :
    CNBUserTrackBase(bizKey) { /**
     * 类别	页面	事件	事件ID
     * 曝光	首页	曝光cpa分享弹层	2201
     * 点击	首页	点击cpa分享弹层	2101
     */

    fun exposeCpaShareDialog(args: CNBUserTrackHomeFrameworkCpaShareDialogArgs?) {
        track(
            event = CNBUserTrackEvent(button_id = 2201, event_zg = "cpaShareDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }


    /**
     * This method takes the same args type as the exposure method, so one args object fits both
     * events.
     */
    fun clickCpaShareDialog(args: CNBUserTrackHomeFrameworkCpaShareDialogArgs?) {
        track(
            event = CNBUserTrackEvent(button_id = 2101, event_zg = "cpaShareDialog"),
            pageId = CNBUserTrackPage.fromPageId("home"), args = args
        )
    }

}
