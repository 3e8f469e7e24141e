package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps

/**
 * The tracker of the activity module (ActivityTrackModule); it records no event of its own yet.
 */
class ContainerBaseNode(bizKey: String) : AnimTypeMaps(bizKey)
