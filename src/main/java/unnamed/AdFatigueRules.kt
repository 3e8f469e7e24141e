/*
 * Decides, from stored counters and remote config, whether a launch should fall back to the
 * default splash image instead of an ad, and keeps those counters current. shouldShowSplash reads
 * the values that recordShowTime and incrementShowCount write, so callers are expected to call
 * those two after an ad actually shows; otherwise the interval and daily checks see stale data.
 * Each check that hits a limit reports through recordFatigueHit. Android and the other platform
 * read different config keys, storage keys and time units.
 */
package unnamed

import com.milavan.wireless.cnkmmads.AdsPlatform
import com.milavan.wireless.cnkmmads.tools.storage.StorageKeys
import com.milavan.wireless.cnkmmads.tools.storage.StorageManager
import com.milavan.wireless.cnkmmads.tools.utils.TimeUtils

class AdFatigueRules {

    companion object {

        private val CODE_ONE = "1"
        private val CODE_TWO = "2"
        private val CODE_THREE = "3"
        private val CODE_FOUR = "4"
        private val WIDTH_168 = "168"
        private val HEIGHT_360 = "360"
        private val WIDTH_168_ALT = "168"
        private val HEIGHT_360_ALT = "360"
        private val CODE_42 = "42"
        private val CODE_42_ALT = "42"
        private val CODE_40 = "40"
        private val CODE_43 = "43"
        /**
         * alimama 广告源
         */
        private val SOURCE_NAME_ALIMAMA = "alimama"

        /**
         * 判断本次启动是否直接应该展示默认广告
         *
         * @param strict 是否是严格模式：
         *               true：同时校验展示间隔和每日展示次数；
         *               false：只校验每日展示次数；
         * @return true：应该展示默认的启动图，false：不需要展示默认启动图
         */
        fun shouldShowSplash(strict: Boolean): Boolean {
            // 命中白名单时不进行疲劳度限制
            if (isFatigueWhiteListed()) {
                // Returns before any counter is read, so a whitelisted device never records a
                // fatigue event.
                return false
            }
            // In strict mode the || short-circuits: when the interval rule hits, the daily check,
            // its own fatigue event and its old-key cleanup are skipped for this launch.
            if (strict) {
                // 如果是疲劳期，立即展示默认启动图
                return isWithinTiredInterval() || isOverDailyShowLimit()
            } else {
                if (isOverDailyShowLimit()) {
                    return true
                }
                return false
            }
        }

        /**
         * 判断距上次展示是否仍在最小间隔内，命中时记录疲劳埋点
         *
         * @return true：本次需要展示默认广告
         */
        private fun isWithinTiredInterval(): Boolean {
            // Interval and timestamps share a unit per platform: the Android default 600000 is
            // compared with millisecond times, the other default 600 with second times, both ten
            // minutes. A non-numeric config value makes toInt throw.
            val intervalSeconds: Int = if (AdsPlatform.isAndroid()) {
                ConfigStore.getString(AdsConfigKeys.home, AdsConfigKeys.defaultAdsShowInterval710, "600000").toInt()
            } else {
                ConfigStore.getString(AdsConfigKeys.launchSplash, AdsConfigKeys.minIntervalBetweenTwoShows, "600").toInt()
            }
            val lastTime: Long = if (AdsPlatform.isAndroid()) {
                // Zero when nothing has been saved yet, so on a first launch the elapsed time is
                // huge and the check passes.
                StorageManager.getStorage().getLong("last_show_ads_time", 0)
            } else {
                StorageManager.getStorage().getLong("CNSplashTiredPeriodMinIntervalRule", 0)
            }
            val currentTime: Long = if (AdsPlatform.isAndroid()) {
                TimeUtils.getTimeProvider().getCurrentTimeMillis()
            } else {
                TimeUtils.getTimeProvider().getCurrentTimeSeconds()
            }
            // Example on Android: last show at 1,000,000 ms and now 1,300,000 ms gives 300,000 <
            // 600000, so the default image is chosen and a hit is recorded.
            if (currentTime - lastTime < intervalSeconds) {
                recordFatigueHit()
                return true
            }
            return false
        }

        /**
         * 记录开屏广告的最后一次展示时间
         */
        fun recordShowTime() {
            // Key and unit must match what isWithinTiredInterval reads for the same platform, or
            // the elapsed-time subtraction mixes milliseconds and seconds.
            if (AdsPlatform.isAndroid()) {
                StorageManager.getStorage().saveLong(
                    "last_show_ads_time",
                    TimeUtils.getTimeProvider().getCurrentTimeMillis()
                )
            } else {
                StorageManager.getStorage().saveLong(
                    "CNSplashTiredPeriodMinIntervalRule",
                    TimeUtils.getTimeProvider().getCurrentTimeSeconds()
                )
            }
        }

        /**
         * 判断今日展示次数是否已达上限
         */
        private fun isOverDailyShowLimit(): Boolean {
            val dailyMaxLimit: Int = if (AdsPlatform.isAndroid()) {
                ConfigStore.getString(AdsConfigKeys.home, AdsConfigKeys.maxAdsDisplayTimes, "10").toInt()
            } else {
                ConfigStore.getString(AdsConfigKeys.launchSplash, AdsConfigKeys.maxShowTimesOneDay, "10").toInt()
            }
            val currentShowCount: Int = if (AdsPlatform.isAndroid()) {
                StorageManager.getStorage().getInt(StorageKeys.getDailyShowCountKey(), 0)
            } else {
                StorageManager.getStorage().getInt(StorageKeys.getDailyShowCountKey(), 0)
            }
            // Example: limit 10 with a stored count of 10 returns true; a count of 9 returns false
            // and the ad may show.
            if (currentShowCount >= dailyMaxLimit) {
                recordFatigueHit()
                return true
            }
            // 计数为0时，清理上一次记录的计数键并记录当前计数键
            if (currentShowCount == 0) {
                val lastAdKey = StorageManager.getStorage().getString("last_show_ad_key_", "")
                if (StringUtils.isEmpty(lastAdKey)) {
                    StorageManager.getStorage().saveString("last_show_ad_key_", StorageKeys.getDailyShowCountKey())
                    return false
                }
                StorageManager.getStorage().remove(lastAdKey)
                StorageManager.getStorage().saveString("last_show_ad_key_", StorageKeys.getDailyShowCountKey())
            }
            return false
        }

        /**
         * 标记今日开屏广告多展示一次
         */
        fun incrementShowCount() {
            // Plain read-then-write with no locking; the count key is fetched on each call, so the
            // show is credited to whichever key is current at that moment.
            val currentShowCount = StorageManager.getStorage().getInt(StorageKeys.getDailyShowCountKey(), 0)
            StorageManager.getStorage().saveInt(StorageKeys.getDailyShowCountKey(), currentShowCount + 1)
        }

        /**
         * 记录命中疲劳次数
         */
        private fun recordFatigueHit() {
            EventTracker.click(HomePageConfig.pageName, "splash_ads_hit_fatigue")
            LogUtil.i(SplashConstants.cacheName, "track hit Fatigue")
        }

        private fun isFatigueWhiteListed(): Boolean {
            // 这里读取本地的标志
            return if (AdsPlatform.isAndroid()) {
                StorageManager.getStorage().getBoolean("is_hit_ads_fatigue_rule_white_list", false)
            } else {
                StorageManager.getStorage().getBoolean("", false)
            }
        }

        /**
         * 开屏广告优先级是否可以调整
         */
        fun canAdjustPriority(): Boolean {
            return if (AdsPlatform.isAndroid()) {
                ConfigStore.isTrue(
                    AdsConfigKeys.advertise,
                    "splash_priority_can_adjust",
                    true
                )
            } else {
                ConfigStore.isTrue("", "", true)
            }
        }
    }
}
