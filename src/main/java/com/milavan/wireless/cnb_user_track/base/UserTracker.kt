package com.milavan.wireless.cnb_user_track.base

import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage

/**
 * A generated tracker that sends with trackEvent; it sends through CNBUserTrackBase.
 */
open class UserTracker(bizKey: String) : CNBUserTrackBase(bizKey) {

    fun trackEvent(event: CNBUserTrackEvent, args: CNBUserTrackArgs?, page: CNBUserTrackPage) {
        track(event, pageId = page, args = args)
    }
}
