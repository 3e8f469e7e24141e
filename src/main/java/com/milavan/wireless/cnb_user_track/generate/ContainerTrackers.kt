package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps

/**
 * The trackers of the container group (ContainerTrackGroup); they record no event of their own yet.
 */
class ContainerTrackOne(bizKey: String) : AnimTypeMaps(bizKey)

class ContainerTrackTwo(bizKey: String) : AnimTypeMaps(bizKey)
