/*
 * Mutable holder of end index, user-touch flag, page type and feeds session.
 */
package com.milavan.wireless.recommend.reward

data class RecyclerPositionSyncInfo(
    var endIndex: Int,
    var isUserTouch: Boolean,
    var pageType: RecommendRewardPageType,
    var feedsSessionId: String,
)
