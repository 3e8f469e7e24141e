/*
 * Fetches popup configs through one ad-engine query, caches the list and gives callers the first
 * config that still passes local display limits. State moves from idle to loading to loaded.
 * Callbacks added before loading finishes are queued and flushed when AdDataListener gets data or
 * a failure; later ones run at once. The limits live in PackageImportConfig.storage as a global
 * show count, a global next-allowed time and a per-material count. markConfigShown advances them,
 * and checkConfigValidate reads them.
 */
package com.milavan.wireless.packagelist.util

import android.os.Parcel
import android.os.Parcelable

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor

import mtopsdk.mtop.domain.IMTOPDataObject

@TryCatchMonitor(moduleName = "QueryPackage")
object ImportPopupConfigPayload {

    private const val TAG = "ImportPopupConfigPayload"
    private const val AD_ID = 1563L
    /**
     * Total shows across all materials, checked against PackageImportConfig.importPopupMaxTimes.
     */
    private const val STORAGE_KEY_SHOW_TIMES = "STORAGE_KEY_SHOW_TIMES"
    /**
     * Stores the epoch millis before which no config is valid. It is also the prefix of the
     * per-material keys "<this>_<materialId>", which hold int show counts.
     */
    private const val STORAGE_KEY_NEXT_SHOW_TIME = "STORAGE_KEY_NEXT_SHOW_TIME"
    // Loading states of the popup config request
    private const val STATE_IDLE = 0
    private const val STATE_LOADING = 1
    private const val STATE_LOADED = 2
    /**
     * Stays null until notifyAdUpdate runs, so findValidConfig returns null after a failure with
     * no data.
     */
    private var data: List<PopupConfig>? = null
    private var state = STATE_IDLE
    private val callbackList = ArrayList<(PopupConfig?) -> Unit>()

    /**
     * Only a call made while idle starts the query. State is never set back to idle here, so later
     * calls do nothing, even after onFail.
     */
    fun preLoad() {
        if (state != STATE_IDLE) {
            return
        }
        state = STATE_LOADING
        AdEngine.getInstance().queryNewAdsInfoByPitId(AD_ID, AdDataListener())
    }

    /**
     * Each callback reruns findValidConfig. If one callback calls markConfigShown, later callbacks
     * in the same flush may get a different config or null.
     */
    private fun flushCallbacks() {
        callbackList.forEach { callback ->
            callback.invoke(findValidConfig())
        }
        callbackList.clear()
    }

    /**
     * A callback added before preLoad is queued and does not fire until preLoad is called and the
     * listener answers.
     */
    fun addCallback(callback: (PopupConfig?) -> Unit) {
        if (state != STATE_LOADED) {
            callbackList.add(callback)
        } else {
            callback.invoke(findValidConfig())
        }
    }

    /**
     * List order acts as priority. Returns null for a null list, an empty list or a list where
     * nothing passes.
     */
    private fun findValidConfig(): PopupConfig? {
        return data?.firstOrNull {
            checkConfigValidate(it)
        }
    }

    /**
     * Ignores materials with id zero or below. Example: with stored counts 0, a show sets the
     * global count to 1, the next time to now + importPopupDuration and this material's count to
     * 1.
     */
    fun markConfigShown(config: PopupConfig) {
        val materialId = config.materialId
        if (materialId <= 0L) {
            return
        }
        // Same format as buildNextShowTimeKey, so checkConfigValidateImpl reads the count written
        // here.
        val materialShowTimesKey = "${STORAGE_KEY_NEXT_SHOW_TIME}_$materialId"
        val markExceptionAction = fun () {
            val sharedPreUtils = PackageImportConfig.storage
            sharedPreUtils.removeStorage(STORAGE_KEY_SHOW_TIMES)
            sharedPreUtils.removeStorage(STORAGE_KEY_NEXT_SHOW_TIME)
            sharedPreUtils.removeStorage(materialShowTimesKey)
        }
        try {
            val sharedPreUtils = PackageImportConfig.storage
            val times = sharedPreUtils.getIntStorage(STORAGE_KEY_SHOW_TIMES, 0)
            sharedPreUtils.saveStorage(STORAGE_KEY_SHOW_TIMES, times + 1)
            sharedPreUtils.saveStorage(STORAGE_KEY_NEXT_SHOW_TIME, System.currentTimeMillis() + PackageImportConfig.importPopupDuration)
            sharedPreUtils.saveStorage(materialShowTimesKey, sharedPreUtils.getIntStorage(materialShowTimesKey, 0) + 1)
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/packagelist/util/ImportPopupConfigPayload", "", "markConfigShown", 0)
            // On any storage failure, all three entries are removed, which resets the global
            // count, the cooldown and this material's count.
            markExceptionAction()
        }
    }

    /**
     * Rejects a config with empty text or a showTimes that is null or not positive. A non-numeric
     * showTimes such as "abc" makes toInt throw, which lands in the catch.
     */
    private fun checkConfigValidate(config: PopupConfig): Boolean {
        if (config.contentText.isNullOrEmpty()) {
            return false
        }
        return try {
            val showTimesConfig = config.showTimes?.toInt() ?: 0
            if (showTimesConfig <= 0) {
                false
            } else checkConfigValidateImpl(config)
        } catch (t: Throwable) {
            TryCatchExceptionHandler.process(t, "com/milavan/wireless/packagelist/util/ImportPopupConfigPayload", "", "checkConfigValidate", 0)
            //记录本地的曝光次数以及上次曝光时间一并重置
            val sharedPreUtils = PackageImportConfig.storage
            sharedPreUtils.removeStorage(STORAGE_KEY_SHOW_TIMES)
            sharedPreUtils.removeStorage(STORAGE_KEY_NEXT_SHOW_TIME)
            // Only this material's count is cleared; other materials keep theirs.
            sharedPreUtils.removeStorage(buildNextShowTimeKey(config))
            false
        }
    }

    /**
     * Runs three checks in order: global cap, cooldown, per-material cap. Example:
     * importPopupMaxTimes 3 with a stored count of 3 fails at once.
     */
    private fun checkConfigValidateImpl(config: PopupConfig): Boolean {
        val sharedPreUtils = PackageImportConfig.storage
        val maxShowTimes = sharedPreUtils.getIntStorage(STORAGE_KEY_SHOW_TIMES, 0)
        ServiceLocator.getLog().i(TAG, "checkConfigValidate maxShowTimes: $maxShowTimes")
        val importPopupMaxTimes = PackageImportConfig.importPopupMaxTimes
        if (maxShowTimes >= importPopupMaxTimes) {
            return false
        }
        val nextShowTime = sharedPreUtils.getLongStorage(STORAGE_KEY_NEXT_SHOW_TIME, 0)
        ServiceLocator.getLog().i(TAG, "checkConfigValidate nextShowTime: $nextShowTime")
        // The stored time is the last show plus importPopupDuration, so no popup appears
        // until then.
        if (System.currentTimeMillis() < nextShowTime) {
            return false
        }
        //控制每个物料的曝光次数
        val nextShowTimeKey = buildNextShowTimeKey(config)
        val hasShowTimes = sharedPreUtils.getIntStorage(nextShowTimeKey, 0)
        val showTimesConfig = config.showTimes?.toInt() ?: return false
        ServiceLocator.getLog().i(TAG, "checkConfigValidate hasShowTimes: $hasShowTimes, showTimesConfig: $showTimesConfig")
        // Example: showTimes "2" and a stored count of 2 rejects this material, but a later config
        // in the list may still pass.
        if (hasShowTimes >= showTimesConfig) {
            return false
        }
        ServiceLocator.getLog().i(TAG, "checkConfigValidate true")
        return true
    }

    private fun buildNextShowTimeKey(config: PopupConfig): String {
        return "${STORAGE_KEY_NEXT_SHOW_TIME}_${config.materialId}"
    }

    data class PopupConfig(
        var contentText: String?,
        var showTimes: String?
    ) : BaseAdsBean(), IMTOPDataObject {

        /**
         * Reads the base-class fields first, in the order BaseAdsBean writes them, then
         * contentText and showTimes.
         */
        constructor(parcel: Parcel) : this(null, null) {
            id = parcel.readLong()
            pitId = parcel.readLong()
            materialId = parcel.readLong()
            utLdArgs = parcel.readString()
            adUtArgs = parcel.readString()
            materialContentMapper = parcel.readString()
            materialContentMapperMD5 = parcel.readString()
            endTimestamp = parcel.readLong()
            startTimestamp = parcel.readLong()
            currTimestamp = parcel.readLong()
            sequence = parcel.readInt()
            contentText = parcel.readString()
            showTimes = parcel.readString()
        }

        /**
         * Writes the base fields first, then the two strings, matching the read order of the
         * Parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeString(contentText)
            parcel.writeString(showTimes)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR gives PopupConfig the static CREATOR field that Parcelable
         * requires.
         */
        companion object CREATOR : Parcelable.Creator<PopupConfig> {
            override fun createFromParcel(parcel: Parcel): PopupConfig {
                return PopupConfig(parcel)
            }

            override fun newArray(size: Int): Array<PopupConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    class AdDataListener : NewGetAdInfoListener<ImportPopupConfigPayload.PopupConfig> {
        override fun notifyAdUpdate(data: MutableList<ImportPopupConfigPayload.PopupConfig>?, isCache: Boolean) {
            // State is set to loaded before flushing, so a callback that calls addCallback is run
            // at once rather than added to the list being iterated. Each call replaces data;
            // isCache is only logged.
            state = STATE_LOADED
            ServiceLocator.getLog().i(TAG, "data changed($isCache): $data")
            ImportPopupConfigPayload.data = data
            flushCallbacks()
        }

        override fun onFail(code: Int, reason: Int, msg: String?) {
            // Leaves data unchanged, so queued callbacks get a config only if an earlier update
            // arrived.
            state = STATE_LOADED
            flushCallbacks()
        }
    }
}
