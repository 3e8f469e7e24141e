package com.milavan.wireless.cnb_user_track.base

import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage

/**
 * A generated tracker that passes args before the page; it sends through CNBUserTrackBase.
 */
open class AnimTypeMaps(bizKey: String) : CNBUserTrackBase(bizKey) {

    fun track(event: CNBUserTrackEvent, args: CNBUserTrackArgs?, page: CNBUserTrackPage) {
        track(event, pageId = page, args = args)
    }
}
