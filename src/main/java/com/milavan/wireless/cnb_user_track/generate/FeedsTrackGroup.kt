/*
 * Holds the sixteen feeds-area trackers under the group key "feeds". Each is constructed once when
 * the group is created and is given the group's getBizKey(). Callers reach a tracker through its
 * public field and then fire its events. The group holds no other state of its own.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.UserTrackGroup
import kotlin.jvm.JvmField

/**
 * 信息流
 */
class FeedsTrackGroup: UserTrackGroup("feeds", "信息流") {

    @JvmField
    val feedsTrackerOne: FeedsTrackOne = FeedsTrackOne(getBizKey())

    /**
     * The field name follows the numbering, not the type, so callers use feedsTrackerTwo to reach
     * a PlaceholderWidgetNode.
     */
    @JvmField
    val feedsTrackerTwo: PlaceholderWidgetNode = PlaceholderWidgetNode(getBizKey())

    @JvmField
    val feedsTrackerThree: FeedsTrackThree = FeedsTrackThree(getBizKey())

    @JvmField
    val feedsTrackerFour: FeedsTrackFour = FeedsTrackFour(getBizKey())

    @JvmField
    val feedsTrackerFive: FeedsTrackFive = FeedsTrackFive(getBizKey())

    @JvmField
    val feedsTrackerSix: FeedsTrackSix = FeedsTrackSix(getBizKey())

    @JvmField
    val feedsTrackerSeven: TemplateWidgetNode = TemplateWidgetNode(getBizKey())

    @JvmField
    val feedsTrackerEight: FeedsTrackEight = FeedsTrackEight(getBizKey())

    @JvmField
    val feedsTrackerNine: FeedsTrackNine = FeedsTrackNine(getBizKey())

    @JvmField
    val feedsTrackerTen: FeedsTrackTen = FeedsTrackTen(getBizKey())

    @JvmField
    val feedsTrackerEleven: FeedsTrackEleven = FeedsTrackEleven(getBizKey())

    @JvmField
    val feedsTrackerTwelve: FeedsTrackTwelve = FeedsTrackTwelve(getBizKey())

    @JvmField
    val feedsTrackerThirteen: FeedsTrackThirteen = FeedsTrackThirteen(getBizKey())

    @JvmField
    val feedsTrackerFourteen: FeedsTrackFourteen = FeedsTrackFourteen(getBizKey())

    @JvmField
    val feedsTrackerFifteen: FeedsTrackFifteen = FeedsTrackFifteen(getBizKey())

    @JvmField
    val feedsTrackerSixteen: FeedsTrackSixteen = FeedsTrackSixteen(getBizKey())
}
