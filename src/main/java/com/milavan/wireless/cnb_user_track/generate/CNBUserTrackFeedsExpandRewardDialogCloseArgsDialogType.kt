package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.IEnumWithValue

/**
 * 弹窗类型
 */
@Suppress("KotlinConstantConditions", "unused")
enum class CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType(
    private val value: Any,
    private val description: String
):IEnumWithValue {

    initial(1, "初始红包"),
    expanding(2, "待膨胀"),
    reachExpand(3, "去膨胀"),
    expandSuccess(4, "膨胀成功");

    /**
     * Returns the numeric code (1 to 4), not the enum name. The description is never returned by
     * this class.
     */
    override fun getEnumValue(): Any {
        return value
    }


}
