/*
 * Defines a tracking module that hands two fixed strings to its base class.
 */
package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.BaseTrackModule

import kotlin.jvm.JvmField

class ActivityTrackModule : BaseTrackModule("activity", "\u6d3b\u8dc3") {

    /**
     * Built once from bizKey() and exposed to Java as a plain field.
     */
    @JvmField
    val tracker: ContainerBaseNode = ContainerBaseNode(bizKey())

}
