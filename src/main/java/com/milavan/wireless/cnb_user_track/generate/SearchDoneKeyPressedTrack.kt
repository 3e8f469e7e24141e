/*
 * Records a press of the keyboard done key on mainSearch as a 2101 event named
 * "searchDoneKeyPressed", forwarding the nullable args as given.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 点击键盘完成按钮
 */
class SearchDoneKeyPressedTrack(bizKey: String) : UserTracker(bizKey) {

    fun track(args: CNBUserTrackSearchPackageSearchDoneKeyPressedArgs?) {
        trackEvent(CNBUserTrackEvent(2101, "searchDoneKeyPressed"), args,
                CNBUserTrackPage.of("mainSearch"))
    }
}
