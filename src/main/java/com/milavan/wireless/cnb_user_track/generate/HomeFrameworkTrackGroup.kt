/*
 * Groups the two home-framework trackers under the key "homeFramework". Both are built when the
 * group is constructed, and each is passed the group's getBizKey().
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.UserTrackGroup
import kotlin.jvm.JvmField

/**
 * 首页框架
 */
class HomeFrameworkTrackGroup: UserTrackGroup("homeFramework", "首页框架") {

    @JvmField
    val homeFrameworkTrackerOne: CpaRecognizeSuccessTracker = CpaRecognizeSuccessTracker(getBizKey())

    @JvmField
    val homeFrameworkTrackerTwo: CpaShareDialogTracker = CpaShareDialogTracker(getBizKey())
}
