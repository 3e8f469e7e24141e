/*
 * Supplies the remark hint text from the ad engine's cached entry for one ad position, or else a
 * fixed default text. The object loads its values once, in its initializer, on first use, and
 * getRemark then returns what that load set.
 */
package com.milavan.wireless.packagelist.remark

import android.text.TextUtils
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener

object RemarkConfig {

    private val DEFAULT_VALUE = "new01"
    private val AD_PIT = 2216L
    private val DEFAULT_REMARK = "输入包裹的商品名称、购买来源等信息，可AI生图"

    private var remarkText: String? = null

    private var abVersion = DEFAULT_VALUE

    init {
        loadConfig()
    }

    fun getRemark(): String {
        return remarkText ?: DEFAULT_REMARK
    }

    /**
     * Only the first bean counts: an empty version keeps abVersion at DEFAULT_VALUE, and a null
     * input gives DEFAULT_REMARK. A null or empty list changes neither value.
     */
    private fun loadConfig() {
        val adRequest = AdRequest()
        adRequest.pit = AD_PIT
        adRequest.appName = "GUOGUO"
        var adInfoList = AdEngine.getInstance().getAdInfoByPitIdCached<List<PackageRemarkAbBean>?>(adRequest, RemarkAdListener())
        if (!adInfoList.isNullOrEmpty()) {
            if (!TextUtils.isEmpty(adInfoList?.get(0)?.version)) {
                abVersion = adInfoList?.get(0)?.version ?: DEFAULT_VALUE
            }
            remarkText = adInfoList?.get(0)?.input
                ?: DEFAULT_REMARK
        }
    }

    fun isEnabled(): Boolean {
        // The remark feature is always on
        return true
    }

    private class RemarkAdListener : GetAdInfoListener<PackageRemarkAbBean> {

        /**
         * Both callbacks are empty, so neither an update nor a failure changes the loaded values.
         */
        override fun notifyAdUpdate(adInfoList: MutableList<PackageRemarkAbBean>) {
        }

        override fun onFail(status: Int, code: Int, resaon: String) {
        }
    }
}
