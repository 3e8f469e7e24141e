/*
 * Sends a single page-display event for mainSearch under code 2201, passing the nullable args
 * through to trackEvent unchanged.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 页面展示
 */
class PagedisplayTrack(bizKey: String) : UserTracker(bizKey) {

    fun track(args: CNBUserTrackSearchPackagePagedisplayArgs?) {
        trackEvent(CNBUserTrackEvent(2201, "pagedisplay"), args,
                CNBUserTrackPage.of("mainSearch"))
    }
}
