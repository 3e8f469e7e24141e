package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * State of the reward floating bar when it is shown.
 */
data class CNBUserTrackFeedsRewardFloatingBarArgs(
    var didLoadFailure: Boolean? = null,
    var hasRedPacket: Boolean? = null,
    var canExpand: Boolean? = null,
    var isRedPacketWebActive: Boolean? = null,
    var feedsSessionId: String? = null,
    var barType: CNBUserTrackFeedsRewardFloatingBarArgsBarType? = null
) : CNBUserTrackArgs() {
    override fun fixedArgs(): Map<String, Any?> = mapOf(
        "didLoadFailure" to didLoadFailure,
        "hasRedPacket" to hasRedPacket,
        "canExpand" to canExpand,
        "isRedPacketWebActive" to isRedPacketWebActive,
        "feedsSessionId" to feedsSessionId,
        "barType" to barType
    )
}
