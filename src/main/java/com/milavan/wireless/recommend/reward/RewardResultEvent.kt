package com.milavan.wireless.recommend.reward

/**
 * The outcome of a reward request: the guide gives way to the reward float on success.
 */
data class RewardResultEvent(val result: Boolean)
