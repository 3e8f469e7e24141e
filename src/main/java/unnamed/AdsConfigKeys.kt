/*
 * Exposes fixed string keys through getters. Each property returns the same literal on every read,
 * so it acts like a constant but is not a compile-time const.
 */
package unnamed

object AdsConfigKeys {

    val home: String get() = "home"
    val advertise: String get() = "advertise"
    val launchSplash: String get() = "launch_splash"
    val defaultAdsShowInterval710: String get() = "default_ads_show_interval_710"
    val minIntervalBetweenTwoShows: String get() = "min_interval_between_two_shows"
    val maxAdsDisplayTimes: String get() = "max_ads_display_times"
    val maxShowTimesOneDay: String get() = "max_show_times_one_day"
    val splashMmSdkRtSwitch: String get() = "splash_mm_sdk_rt_switch"
}
