package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps

/**
 * The guide ads group's trackers (GuideAdsTrackGroup) that record no event of their own yet.
 */
class GuideAdsTrackThree(bizKey: String) : AnimTypeMaps(bizKey)

class GuideAdsTrackFour(bizKey: String) : AnimTypeMaps(bizKey)

class GuideAdsTrackFive(bizKey: String) : AnimTypeMaps(bizKey)

class GuideAdsTrackSeven(bizKey: String) : AnimTypeMaps(bizKey)
