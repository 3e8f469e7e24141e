package com.milavan.wireless.timeline

/**
 * Told when the key information of the page on the timeline (its URL) changes.
 */
interface ITimelineKeyInfoChanged {
    fun onChanged(keyInfo: String)
}
