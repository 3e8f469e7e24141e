/*
 * Groups the membership and login trackers under the key "membership". Both are created with the
 * group's getBizKey() during construction.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.UserTrackGroup
import kotlin.jvm.JvmField

/**
 * 会员&登录
 */
class MembershipTrackGroup: UserTrackGroup("membership", "会员&登录") {

    @JvmField
    val membershipTrackerOne: MembershipVipHomeCardTrack = MembershipVipHomeCardTrack(getBizKey())

    @JvmField
    val membershipTrackerTwo: VipHomeAlertTracker = VipHomeAlertTracker(getBizKey())
}
