package com.milavan.wireless.cnb_user_track.base

import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage
import unnamed.UserTrackLogger

/**
 * Base of the generated trackers. An event goes to UserTrackLogger (MilavanStatistics) under the
 * page's UT page key: 2101 as a click, 2201 as an exposure, any other id as a custom event.
 */
open class CNBUserTrackBase(private val bizKey: String) {

    fun track(event: CNBUserTrackEvent, pageId: CNBUserTrackPage, args: CNBUserTrackArgs?) {
        val pageName = pageId.info.pageKey
        val map = args?.toArgs() ?: HashMap()
        when (event.button_id) {
            2101 -> UserTrackLogger.clickWithArgs(pageName, event.event_zg, map)
            2201 -> UserTrackLogger.exposeWithArgs(pageName, event.event_zg, map)
            else -> UserTrackLogger.trackEvent(pageName, event.event_zg, map)
        }
    }
}
