package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

/**
 * One page load of the web container: whether the local cache served it, the cost in ms, the url.
 */
data class CNBUserTrackContainerWebviewLoadArgs(
    var usingLocalCache: Boolean? = null,
    var cost: String? = null,
    var url: String? = null
) : CNBUserTrackArgs() {
    override fun fixedArgs(): Map<String, Any?> =
        mapOf("usingLocalCache" to usingLocalCache, "cost" to cost, "url" to url)
}
