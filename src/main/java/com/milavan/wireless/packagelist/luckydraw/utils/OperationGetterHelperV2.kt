/*
 * Caches the whole ad list for a pit: AdEngine push updates overwrite data, and getData falls back
 * to a synchronous query only while data is null.
 */
package com.milavan.wireless.packagelist.luckydraw.utils

import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.ServiceLocator

class OperationGetterHelperV2<T : BaseAdsBean> internal constructor(
    val pitId: Long,
    val dataClass: Class<T>
) {
    private var data: List<T>? = null

    init {
        AdEngine.getInstance()
            .queryNewAdsInfoByPitId(pitId, object : NewGetAdInfoListener<T> {
                override fun notifyAdUpdate(config: MutableList<T>?, isCache: Boolean) {
                    ServiceLocator.log2.i(TAG, "data changed($isCache): $config")
                    // An empty pushed list is stored as is, so getData returns it without
                    // querying.
                    data = config
                }

                override fun onFail(errorCode: Int, reason: Int, errorMsg: String?) {}
            })
    }

    fun getData() =
        data ?: kotlin.runCatching {
            AdEngine.getInstance().queryAdsInfoByPitIdAs<List<T>?>(pitId, dataClass)
                .also {
                    ServiceLocator.log2.i(TAG, "load from cache: $it")
                    // A null query result is stored too, so the next call queries again.
                    data = it
                }
        }.getOrElse {
            ServiceLocator.log2.e(TAG, "get pit: $pitId error", it)
            null
        }

    companion object {
        /**
         * This is the same tag string as OperationGetterHelper, so log lines from both classes
         * share one tag.
         */
        const val TAG = "OperationGetterHelper"
    }
}
