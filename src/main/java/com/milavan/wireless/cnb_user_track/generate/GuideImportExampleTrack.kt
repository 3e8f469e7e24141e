/*
 * Reports the query guide example on mainSearch with no arguments. Click sends event code 2101 and
 * expose sends 2201, both tagged "guideImportExample".
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 查件引导例子的曝光和点击
 */
class GuideImportExampleTrack(bizKey: String) : UserTracker(bizKey) {

    fun click() {
        trackEvent(CNBUserTrackEvent(2101, "guideImportExample"), null,
                CNBUserTrackPage.of("mainSearch"))
    }

    fun expose() {
        trackEvent(CNBUserTrackEvent(2201, "guideImportExample"), null,
                CNBUserTrackPage.of("mainSearch"))
    }
}
