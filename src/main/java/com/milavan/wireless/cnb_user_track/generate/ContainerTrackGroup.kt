/*
 * Bundles the two container trackers under the group key "container". Each tracker is built with
 * the group's getBizKey(), so its events carry that key.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.UserTrackGroup
import kotlin.jvm.JvmField

/**
 * 容器基础
 */
class ContainerTrackGroup: UserTrackGroup("container", "容器基础") {

    @JvmField
    val containerTrackerOne: ContainerTrackOne = ContainerTrackOne(getBizKey())

    @JvmField
    val containerTrackerTwo: ContainerTrackTwo = ContainerTrackTwo(getBizKey())
}
