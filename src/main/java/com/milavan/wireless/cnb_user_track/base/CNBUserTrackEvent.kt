package com.milavan.wireless.cnb_user_track.base

/**
 * One tracking event: its UT event id (2101 click, 2201 exposure, 19999 custom) and its name.
 */
data class CNBUserTrackEvent(
        val button_id: Int,
        val event_zg: String
)
