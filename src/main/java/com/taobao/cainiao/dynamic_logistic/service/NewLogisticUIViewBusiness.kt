package com.taobao.cainiao.dynamic_logistic.service

import android.content.Context
import android.view.View
import com.taobao.cainiao.logistic.js.entity.page.LogisticMtopTemplateModel
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.logistic.ui.view.component.protocol.LogisticDetailProtocolTemplateBaseLayout
import com.taobao.cainiao.logistic.ui.view.entity.LogisticDetailEntryParam
import com.taobao.cainiao.service.base.CommonService

/**
 * What the host app gives the new logistic detail page: its package tab bar, native cards, and
 * the map switches (found by name through the ServiceManager). The companion keeps the cards'
 * one-time animation states for the page (instance); resetState() starts them again.
 */
interface NewLogisticUIViewBusiness : CommonService {

    fun getLogisticDetailPackageTab(
        context: Context, defaultPackage: LogisticsPackageDO,
        entryParam: LogisticDetailEntryParam,
        onTabInitCompleted: ((Int) -> Unit),
        onSelectChanged: ((Int, LogisticTabItem, HashMap<String, String>) -> Unit)
    ): View

    fun updateLogisticDetailPackageTab(
        context: Context, tabView: View, updatePackage: LogisticsPackageDO,
        entryParam: LogisticDetailEntryParam
    ): Boolean

    fun onCreateNativeCardView(context: Context, tag: String, model: LogisticMtopTemplateModel)
            : LogisticDetailProtocolTemplateBaseLayout?

    fun showMapDefaultExpand(): Boolean

    fun hitNewVersion(): Boolean

    companion object {
        private val animationStatus = HashMap<String, AnimationStatus>()

        val instance: Companion
            get() = this

        fun getAnimationStatus(key: String): AnimationStatus {
            return animationStatus[key] ?: AnimationStatus.INIT
        }

        fun setAnimationStatus(key: String, status: AnimationStatus) {
            animationStatus[key] = status
        }

        @JvmStatic
        fun resetState() {
            animationStatus.clear()
        }
    }
}
