/*
 * Keeps the first ad configured for one pit, fed two ways: the constructor subscribes to AdEngine
 * push updates for pitId, and loadCachedAd falls back to a synchronous AdEngine query while
 * nothing is cached. Both paths write cachedAd, and getConfigData and the report methods all read
 * through loadCachedAd.
 */
package com.milavan.wireless.packagelist.luckydraw.utils

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.ServiceLocator

class OperationGetterHelper<T : BaseAdsBean?> internal constructor(
    val pitId: Long,
    val dataClass: Class<T>
) {
    /**
     * Null until a push or a successful query supplies an ad; an empty push resets it to null.
     */
    private var cachedAd: T? = null

    init {
        AdEngine.getInstance()
            .queryNewAdsInfoByPitId(pitId, object : NewGetAdInfoListener<T> {
                override fun notifyAdUpdate(config: MutableList<T>?, isCache: Boolean) {
                    ServiceLocator.log2.i(TAG, "data changed($isCache): $config")
                    cachedAd = if (config.isNullOrEmpty()) null else config[0]
                }

                // Failures are ignored, so the last known ad stays in cachedAd.
                override fun onFail(errorCode: Int, reason: Int, errorMsg: String?) {}
            })
    }


    /**
     * While cachedAd is null, every call queries again; a thrown error is logged and yields null.
     */
    fun loadCachedAd() = cachedAd ?: kotlin.runCatching {
        val data = AdEngine.getInstance().queryAdsInfoByPitIdAs<List<T>?>(pitId, dataClass)
        if (data.isNullOrEmpty()) {
            null
        } else {
            data[0].also {
                ServiceLocator.log2.i(TAG, "load from cache: $it")
                cachedAd = it
            }
        }
    }.getOrElse {
        ServiceLocator.log2.e(TAG, "get pit: $pitId error", it)
        null
    }

    /** The pit's config, as the OCR checkers read it: the cached ad. */
    fun getConfigData(): T? = loadCachedAd()

    fun reportAdClick() {
        loadCachedAd()?.let {
            AdEngine.getInstance().reportAdsClick(it.utLdArgs)
        }
    }

    fun reportAdExposure() {
        loadCachedAd()?.let {
            AdEngine.getInstance().reportAdsShow(it.utLdArgs)
        }
    }

    companion object {
        const val TAG = "OperationGetterHelper"
    }
}
