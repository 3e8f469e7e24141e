/*
 * Records the feature-video entry on mainSearch. Click and expose send the same "mainSearchVideo"
 * event name with null args and differ only in code, 2101 versus 2201.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 看了功能视频
 */
class MainSearchVideoTrack(bizKey: String) : UserTracker(bizKey) {

    fun click() {
        trackEvent(CNBUserTrackEvent(2101, "mainSearchVideo"), null,
                CNBUserTrackPage.of("mainSearch"))
    }

    fun expose() {
        trackEvent(CNBUserTrackEvent(2201, "mainSearchVideo"), null,
                CNBUserTrackPage.of("mainSearch"))
    }
}
