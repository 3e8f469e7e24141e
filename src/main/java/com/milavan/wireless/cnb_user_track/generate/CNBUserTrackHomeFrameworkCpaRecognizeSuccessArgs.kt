package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * The clipboard text that was recognised as a cpa password.
 */
data class CNBUserTrackHomeFrameworkCpaRecognizeSuccessArgs(
    var clipText: String? = null
) : CNBUserTrackArgs() {
    override fun fixedArgs(): Map<String, Any?> = mapOf("clipText" to clipText)
}
