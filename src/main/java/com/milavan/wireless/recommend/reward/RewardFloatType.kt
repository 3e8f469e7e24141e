package com.milavan.wireless.recommend.reward

/**
 * The state the reward floating bar is shown in; value is what the bar's template and tracking read.
 */
enum class RewardFloatType(val value: Int) {
    TYPE_GUIDE(0),
    TYPE_CHOOSE_OR_NORMAL(1),
    TYPE_WAIT_CHOOSE_EXPAND(2),
    TYPE_IN_PROGRESS(3),
    TYPE_HAVE_GET_RED(4),
    TYPE_REACH_EXPAND(5),
    TYPE_IN_PROGRESS_COLLECTION(6),
}
