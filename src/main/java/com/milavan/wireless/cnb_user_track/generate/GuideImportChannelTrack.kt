/*
 * Reports the channel item of the import-tutorial guide on the mainSearch page. Click and expose
 * differ only in the event code, 2101 versus 2201.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackEvent
import com.milavan.wireless.cnb_user_track.base.UserTracker

/**
 * 查件引导导入教程的渠道曝光
 */
class GuideImportChannelTrack(bizKey: String) : UserTracker(bizKey) {

    /**
     * args may be null and is forwarded unchanged to trackEvent.
     */
    fun click(args: CNBUserTrackSearchPackageGuideImportChannelArgs?) {
        trackEvent(CNBUserTrackEvent(2101, "guideImportChannel"), args,
                CNBUserTrackPage.of("mainSearch"))
    }

    fun expose(args: CNBUserTrackSearchPackageGuideImportChannelArgs?) {
        trackEvent(CNBUserTrackEvent(2201, "guideImportChannel"), args,
                CNBUserTrackPage.of("mainSearch"))
    }
}
