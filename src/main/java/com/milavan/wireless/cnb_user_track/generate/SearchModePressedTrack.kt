/*
 * Records taps on the search module as a 2101 "searchModePressed" event. Unlike the other search
 * trackers, it tags the home page.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 点击搜索模块
 */
class SearchModePressedTrack(bizKey: String) : UserTracker(bizKey) {

    fun track(args: CNBUserTrackSearchPackageSearchModePressedArgs?) {
        trackEvent(CNBUserTrackEvent(2101, "searchModePressed"), args,
                CNBUserTrackPage.of("home"))
    }
}
