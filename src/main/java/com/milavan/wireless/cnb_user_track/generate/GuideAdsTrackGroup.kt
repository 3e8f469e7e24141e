/*
 * Groups twelve shopping-guide trackers under the key "guideAds". Constructing the group builds
 * every tracker at once, and each is given the group's getBizKey(). Callers pick a tracker by its
 * numbered field and call its event methods.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.UserTrackGroup
import kotlin.jvm.JvmField

/**
 * 导购
 */
class GuideAdsTrackGroup: UserTrackGroup("guideAds", "导购") {

    /**
     * The field numbers only give order, and the tracker type behind each number varies. Renaming
     * or reordering a field changes which tracker existing callers hit.
     */
    @JvmField
    val guideAdsTrackerOne: FlowItemTracker = FlowItemTracker(getBizKey())

    @JvmField
    val guideAdsTrackerTwo: GuideAdsAnchorTracker = GuideAdsAnchorTracker(getBizKey())

    @JvmField
    val guideAdsTrackerThree: GuideAdsTrackThree = GuideAdsTrackThree(getBizKey())

    @JvmField
    val guideAdsTrackerFour: GuideAdsTrackFour = GuideAdsTrackFour(getBizKey())

    @JvmField
    val guideAdsTrackerFive: GuideAdsTrackFive = GuideAdsTrackFive(getBizKey())

    @JvmField
    val guideAdsTrackerSix: SecondFloorTracker = SecondFloorTracker(getBizKey())

    @JvmField
    val guideAdsTrackerSeven: GuideAdsTrackSeven = GuideAdsTrackSeven(getBizKey())

    @JvmField
    val guideAdsTrackerEight: AnchorMatchTracker = AnchorMatchTracker(getBizKey())

    @JvmField
    val guideAdsTrackerNine: SecondFloorStepOneTracker = SecondFloorStepOneTracker(getBizKey())

    @JvmField
    val guideAdsTrackerTen: SecondFloorStepTwoTracker = SecondFloorStepTwoTracker(getBizKey())

    @JvmField
    val guideAdsTrackerEleven: GuideAlertConflictTracker = GuideAlertConflictTracker(getBizKey())

    @JvmField
    val guideAdsTrackerTwelve: GuideVipAlertConflictTracker = GuideVipAlertConflictTracker(getBizKey())
}
