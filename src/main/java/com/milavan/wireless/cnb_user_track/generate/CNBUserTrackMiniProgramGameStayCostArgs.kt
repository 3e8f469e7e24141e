/*
 * Carries four nullable, mutable string fields for one tracking event, each defaulting to null.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.CNBUserTrackArgs

data class CNBUserTrackMiniProgramGameStayCostArgs(
	var adCode: String? = null,

	var openId: String? = null,

	var gameId: String? = null,

	var cost: String? = null,

): CNBUserTrackArgs() {
	/**
	 * Forwards params to the inherited setDynamicArgs, then returns this same instance so calls
	 * can be chained.
	 */
	fun dynamic(params: Map<String, String>?): CNBUserTrackMiniProgramGameStayCostArgs {
		setDynamicArgs(params)
		return this
	}
}
