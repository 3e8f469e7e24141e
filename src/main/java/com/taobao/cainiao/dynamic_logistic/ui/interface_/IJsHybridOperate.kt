package com.taobao.cainiao.dynamic_logistic.ui.interface_

import com.taobao.cainiao.dynamic_logistic.manager.NewLogisticDetailJsManager
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticResponseProtocolModel
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.service.entity.LdAdsInfoBean
import unnamed.ModuleProtocolEvent

/**
 * The new detail page's presenter as its data source and script bridge reach it: the page
 * script, the answers of the gateway and of the script, and the banner ads.
 */
interface IJsHybridOperate {

    fun getJsManager(): NewLogisticDetailJsManager?

    fun refreshMtopByEntryParam()

    fun setBannerData(data: List<LdAdsInfoBean>)

    fun getBannerAdsDataErrorOrEmpty()

    fun handlerProtocolData(response: LogisticResponseProtocolModel?)

    fun updateMtopResponse(model: LogisticMtopUIPageProtocolModel?)

    fun jumpH5UrlCheck(pkg: LogisticsPackageDO?): Boolean

    fun refreshModuleEventFromJS(event: ModuleProtocolEvent)
}
