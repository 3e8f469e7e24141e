package com.milavan.wireless.recommend.reward

/**
 * The page whose feed a reward position sync comes from.
 */
enum class RecommendRewardPageType {
    PAGE_HOME,
    PAGE_LOGISTICS,
}
