/*
 * Maps a RewardFloatType's numeric value to the floating-bar type reported in user tracking,
 * refining some values by manager flags and stick state.
 */
package com.milavan.wireless.recommend.reward

import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackFeedsRewardFloatingBarArgsBarType

fun RewardFloatType.toBarType(isStick: Boolean): CNBUserTrackFeedsRewardFloatingBarArgsBarType {
    // Values outside 0 to 6 fall back to guide, the same as 0.
    return when (value) {
        0 -> CNBUserTrackFeedsRewardFloatingBarArgsBarType.guide
        1 -> CNBUserTrackFeedsRewardFloatingBarArgsBarType.getReward
        // Value 2 reports getReward while a hide is pending, otherwise waitExpand.
        2 -> {
            if (CNRecommendRewardManager.isPendingHideFlag()) {
                CNBUserTrackFeedsRewardFloatingBarArgsBarType.getReward
            } else {
                CNBUserTrackFeedsRewardFloatingBarArgsBarType.waitExpand
            }
        }

        3, 6 -> {
            // The guide check wins over isStick: 3 with the guide showing gives expandingUnfold
            // regardless of stick.
            if (CNRecommendRewardManager.isGuideShowingNow()) {
                CNBUserTrackFeedsRewardFloatingBarArgsBarType.expandingUnfold
            } else {
                if (isStick) {
                    CNBUserTrackFeedsRewardFloatingBarArgsBarType.expandingSutck
                } else {
                    CNBUserTrackFeedsRewardFloatingBarArgsBarType.expanding
                }
            }

        }

        // Value 4 becomes rewardedUnfold when a DX hide is pending, matching value 5.
        4 -> {
            if (CNRecommendRewardManager.isDxHidePendingFlag()) {
                CNBUserTrackFeedsRewardFloatingBarArgsBarType.rewardedUnfold
            } else {
                CNBUserTrackFeedsRewardFloatingBarArgsBarType.rewarded
            }
        }

        5 -> CNBUserTrackFeedsRewardFloatingBarArgsBarType.rewardedUnfold

        else -> CNBUserTrackFeedsRewardFloatingBarArgsBarType.guide
    }
}
