/*
 * Holds the action names and result keys that the plugin shares; the JvmName annotation sets the
 * class name that Java callers see.
 */
@file:JvmName("CNHybirdTTAdApiKt")

package com.milavan.wireless.components.hybrid.windvane

internal const val KEY_RESULT = "isValid"
internal const val KEY_REWAD_NAME = "rewardName"
internal const val KEY_REWAD_AMOUNT = "rewardAmount"

internal const val SHOW_REWARD_VIDEO_ACTION = "showRewardAdVideo"
/**
 * The action "showAd" selects load-then-show.
 */
internal const val LOAD_REWARD_VIDEO_ACTION = "showAd"
internal const val LOAD_AND_SHOW_REWARD_VIDEO_ACTION = "loadAndShowRewardAdVideo"
internal const val PRELOAD_REWARD_VIDEO_ACTION = "preloadAd"
internal const val TAG = "CNHybirdTTAdApi"
