/*
 * Carries two nullable, mutable string size fields for one tracking event, both defaulting to
 * null.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

data class CNBUserTrackSandboxManagementSandboxSizeArgs(
	var totalSandboxMonitoredSize: String? = null,

	var totalSandboxSize: String? = null,

): CNBUserTrackArgs() {
	/**
	 * Returns this after calling setDynamicArgs, so the call can be chained.
	 */
	fun dynamic(params: Map<String, String>?): CNBUserTrackSandboxManagementSandboxSizeArgs {
		setDynamicArgs(params)
		return this
	}
}
