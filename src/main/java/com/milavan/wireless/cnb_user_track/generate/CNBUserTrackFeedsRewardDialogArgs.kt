package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * The reward dialog's bucket and log feature, sent when its "use now" button is clicked.
 */
data class CNBUserTrackFeedsRewardDialogArgs(
    var bucketId: String? = null,
    var logFeature: String? = null
) : CNBUserTrackArgs() {
    override fun fixedArgs(): Map<String, Any?> = mapOf(
        "bucketId" to bucketId,
        "logFeature" to logFeature
    )
}
