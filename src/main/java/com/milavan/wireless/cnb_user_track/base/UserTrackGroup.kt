package com.milavan.wireless.cnb_user_track.base

/**
 * A group of generated trackers of one business; each tracker of the group gets its bizKey.
 */
open class UserTrackGroup(private val bizKey: String, val bizName: String) {

    fun getBizKey(): String = bizKey
}
