package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.IEnumWithValue

/**
 * 浮条类型; sent as its code.
 */
enum class CNBUserTrackFeedsRewardFloatingBarArgsBarType(
    private val value: Any
) : IEnumWithValue {
    guide(1),
    getReward(2),
    waitExpand(3),
    expanding(4),
    expandingUnfold(5),
    expandingSutck(6),
    rewarded(7),
    rewardedUnfold(8);

    override fun getEnumValue(): Any {
        return value
    }
}
