package com.milavan.wireless.recommend.reward

/**
 * The user's choice on a reward; value is stored as the reward's expansionAction.
 */
enum class RecommendRewardHandleType(val value: Int) {
    TYPE_EXPAND(1),
    TYPE_REJECT(2),
}
