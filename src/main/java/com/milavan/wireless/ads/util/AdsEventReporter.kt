package com.milavan.wireless.ads.util

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import unnamed.StatisticsTracker

/**
 * The splash ads' event reports and their prefetch store: each prefetched splash is kept as its
 * SplashAdsDTO JSON under its uniqueKey, and the list of those keys under "splash_uniquekey_id".
 */
object AdsEventReporter {

    private const val TAG = "AdsEventReporter"
    private const val SP_NAME = "ads_prefetch_splash"
    private const val KEY_UK_LIST = "splash_uniquekey_id"

    // Java callers reach the reporter as AdsEventReporter.instance
    @JvmField
    val instance = this

    /** Keys of prefetched splashes whose load timed out; they are not shown. */
    @JvmStatic
    val preFetchedTimeoutCacheKeys: MutableSet<String> = HashSet()

    private var adSdkInit = false
    private var needCleanPrefetch = false

    /** Called once per cold start, when the home page sets up the ad SDKs. */
    fun init() {
        adSdkInit = true
        needCleanPrefetch = true
    }

    fun isAdSdkInit(): Boolean = adSdkInit

    /** True after a cold start until the invalid prefetched splashes have been cleaned. */
    fun hasColdStart(): Boolean = needCleanPrefetch

    fun setNeedCleanPrefetch(needCleanPrefetch: Boolean) {
        this.needCleanPrefetch = needCleanPrefetch
    }

    private fun sp(): SharedPreferences? {
        return MilavanApplication.getInstance()?.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    /** Everything in the prefetch store, the key list included. */
    @JvmStatic
    val preFetchedData: Map<String, *>
        get() = sp()?.all ?: HashMap<String, Any>()

    @JvmStatic
    fun getAssetsPreFetchDataNames(): List<String> = getPrefetchUkList()

    @JvmStatic
    fun getAssetsPrefetchData(name: String): String? = getPrefetchSplashJson(name)

    fun getPrefetchUkList(): List<String> {
        val text = sp()?.getString(KEY_UK_LIST, null)
        if (TextUtils.isEmpty(text)) {
            return ArrayList()
        }
        return try {
            JSON.parseArray(text, String::class.java) ?: ArrayList()
        } catch (e: Exception) {
            MilavanLog.e(TAG, "prefetch key list unreadable: " + e.message)
            ArrayList()
        }
    }

    fun savePrefetchUkList(ukList: List<String>) {
        sp()?.edit()?.putString(KEY_UK_LIST, JSON.toJSONString(ukList))?.apply()
    }

    fun getPrefetchSplashJson(uk: String): String? = sp()?.getString(uk, null)

    fun deletePrefetchSplash(adsDTO: SplashAdsDTO?, reason: String) {
        val uk = adsDTO?.materialContentMapper?.uniqueKey
        if (TextUtils.isEmpty(uk)) {
            return
        }
        sp()?.edit()?.remove(uk)?.apply()
        preFetchedTimeoutCacheKeys.remove(uk)
        val map = HashMap<String, String>()
        map["uniqueKey"] = uk!!
        map["reason"] = reason
        StatisticsTracker.ctrlClick("Page_CNAdSDK", "delete_prefetch_splash", map)
    }

    @JvmStatic
    fun reportDownloadResult(adsDTO: SplashAdsDTO?, result: String) {
        val map = eventParams(adsDTO)
        map["result"] = result
        StatisticsTracker.ctrlClick("Page_CNAdSDK", "prefetch_splash_download", map)
    }

    fun report(adsDTO: SplashAdsDTO?, action: String) {
        reportEvent(adsDTO, action)
    }

    fun reportEvent(adsDTO: SplashAdsDTO?, action: String) {
        StatisticsTracker.ctrlClick("Page_CNAdSDK", "splash_ads_$action", eventParams(adsDTO))
    }

    private fun eventParams(adsDTO: SplashAdsDTO?): HashMap<String, String> {
        val map = HashMap<String, String>()
        val mapper = adsDTO?.materialContentMapper
        map["uniqueKey"] = mapper?.uniqueKey ?: ""
        map["source"] = mapper?.adSource ?: ""
        map["networkType"] = getNetworkType()
        return map
    }

    /** "wifi", "mobile", "none", or the connected network's type name. */
    fun getNetworkType(): String {
        val context = MilavanApplication.getInstance() ?: return "none"
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        if (info == null || !info.isConnected) {
            return "none"
        }
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> info.typeName ?: "none"
        }
    }
}
