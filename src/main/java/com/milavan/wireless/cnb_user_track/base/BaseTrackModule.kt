package com.milavan.wireless.cnb_user_track.base

/**
 * A module of generated trackers: a UserTrackGroup whose callers read the key as bizKey().
 */
open class BaseTrackModule(bizKey: String, bizName: String) : UserTrackGroup(bizKey, bizName) {

    fun bizKey(): String = getBizKey()
}
