package com.milavan.wireless.cnb_user_track.generate

import com.milavan.wireless.cnb_user_track.base.AnimTypeMaps

/**
 * The trackers of the feeds group (FeedsTrackGroup); they record no event of their own yet.
 */
class FeedsTrackOne(bizKey: String) : AnimTypeMaps(bizKey)

class PlaceholderWidgetNode(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackThree(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackFour(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackFive(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackSix(bizKey: String) : AnimTypeMaps(bizKey)

class TemplateWidgetNode(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackEight(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackNine(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackTen(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackEleven(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackTwelve(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackThirteen(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackFourteen(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackFifteen(bizKey: String) : AnimTypeMaps(bizKey)

class FeedsTrackSixteen(bizKey: String) : AnimTypeMaps(bizKey)
