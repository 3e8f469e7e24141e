/*
 * Combines an ad lookup with the outcome of a package import, so that an ad is handed out only
 * when the import added a package not already in the list. The constructor sends the ad request at
 * once. The engine's listener completes one deferred with the first ad or null, and
 * setImportResult completes a second deferred with a boolean. getAdData waits on both under one
 * timeout, and cancel stops both waits.
 */
package com.milavan.wireless.packagelist.ad

import com.alibaba.fastjson.JSON
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ocr.manager.api.QueryAddPackResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

class PackageImportAdDeferred(val condition: String?) {

    /**
     * Completed by DeferredAdListener; a CompletableDeferred keeps only its first completion, so
     * later ones are ignored.
     */
    private val adDeferred = CompletableDeferred<PackageImportAdData?>()

    /**
     * getAdData waits on this after the ad, so if setImportResult is never called, getAdData waits
     * until its timeout.
     */
    private var importResultDeferred = CompletableDeferred<Boolean>()

    init {
        // The request goes out as soon as the object is built, so the ad can load before anyone
        // calls getAdData.
        queryAdData(adDeferred)
    }

    /**
     * Waits for the ad first and then for the import result, both under one timeout; a false
     * import result discards a received ad, so the caller gets null.
     */
    suspend fun getAdData(timeout: Long): PackageImportAdData? {
        return withTimeoutOrNull(timeout) {
            var data: PackageImportAdData? = null
            try {
                data = adDeferred.await()
                val importResult = importResultDeferred.await()
                if (!importResult) {
                    ServiceLocator.instance.log2.i(PackageImportAdManager.TAG, "LockAdData.load, import invalid")
                    data = null
                }
                data
            } catch (e: Throwable) {
                ServiceLocator.instance.log2.e(PackageImportAdManager.TAG, "await break", e)
                // returns the ad data already received, if any
                data
            }
        }
    }

    fun cancel() {
        adDeferred.cancel()
        importResultDeferred.cancel()
    }

    private fun queryAdData(adDeferred: CompletableDeferred<PackageImportAdData?>) {
        ServiceLocator.instance.log2.i(PackageImportAdManager.TAG, "queryAdData")
        val request = AdRequest().apply {
            pit = 1916
            appName = "GUOGUO"
            this@PackageImportAdDeferred.condition?.let {
                // For example, condition "abc" is sent as {"option":{"packList":"abc"}}; a null
                // condition leaves the request's condition unset.
                this@apply.condition = JSON.toJSONString(hashMapOf("option" to hashMapOf("packList" to it)))
            }
        }
        val callback = DeferredAdListener(adDeferred)

        AdEngine.getInstance().getNewAdInfoByPitIdWithParams(request, null, callback)
    }

    class DeferredAdListener(private val deferred: CompletableDeferred<PackageImportAdData?>) :
        NewGetAdInfoListener<PackageImportAdData> {

        override fun notifyAdUpdate(data: List<PackageImportAdData?>?, isCache: Boolean) {
            ServiceLocator.instance.log2.i(PackageImportAdManager.TAG, "queryAdData on success")
            // Only the first entry is used and isCache is ignored; a null list, an empty list or a
            // null first entry completes with null, so getAdData does not wait for an ad that will
            // not come.
            if (!data.isNullOrEmpty() && data[0] != null) {
                deferred.complete(data[0])
            } else {
                deferred.complete(null)
            }
        }

        override fun onFail(i: Int, i1: Int, s: String) {
            ServiceLocator.instance.log2.i(PackageImportAdManager.TAG, "queryAdData on fail")
            // A failure completes with null instead of cancelling, so getAdData still goes on to
            // read the import result.
            deferred.complete(null)
        }
    }

    /**
     * The import counts as valid when at least one package has inPackageList false; a null result
     * or a null packList gives false. For example, flags true, false give true.
     */
    fun setImportResult(value: QueryAddPackResult?) {
        var importStatus = false
        if (value != null && value.packList != null) {
            value.packList.forEach {
                // 如果包裹已存在，不展示活动
                if (!it.inPackageList) {
                    importStatus = true
                }
            }
        }
        importResultDeferred.complete(importStatus)
        ServiceLocator.instance.log2.i(PackageImportAdManager.TAG, "setImportResult: $importStatus")
    }
}
