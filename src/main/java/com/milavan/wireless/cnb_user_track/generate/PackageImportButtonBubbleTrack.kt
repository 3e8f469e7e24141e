/*
 * Records the bubble hint on the number-recognition icon, on the home page rather than mainSearch.
 * Click sends code 2101 and expose sends 2201, without args.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 单号识别icon气泡引导
 */
class PackageImportButtonBubbleTrack(bizKey: String) : UserTracker(bizKey) {

    fun click() {
        trackEvent(CNBUserTrackEvent(2101, "packageImportButtonBubble"), null,
                CNBUserTrackPage.of("home"))
    }

    fun expose() {
        trackEvent(CNBUserTrackEvent(2201, "packageImportButtonBubble"), null,
                CNBUserTrackPage.of("home"))
    }
}
