package com.taobao.cainiao.dynamic_logistic.ui.interface_

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.taobao.cainiao.logistic.js.entity.page.response.LogisticMtopUIPageProtocolModel
import com.taobao.cainiao.logistic.response.model.LogisticsPackageDO
import com.taobao.cainiao.service.business.LogisticDetailRecommendBusiness
import com.taobao.cainiao.service.entity.LdAdsInfoBean
import unnamed.ModuleProtocolEvent
import java.lang.ref.WeakReference

/**
 * The new logistic detail page as its presenter drives it.
 */
interface INewLogisticDetailFragment {

    fun hideLoading()

    fun updateAdsInfo(adsList: List<LdAdsInfoBean>?)

    fun updateBannerRVItemPage(packageDO: LogisticsPackageDO?)

    fun getOriginActivity(): WeakReference<Activity>

    fun setRecycleViewAdapter()

    fun updateContentView(protocolModel: LogisticMtopUIPageProtocolModel?)

    fun updateRecommendView()

    fun setNestScrollInfo()

    fun refreshModuleEventFromJS(event: ModuleProtocolEvent)

    fun routerToThirdPhoneUrlAndRefresh(thirdPhoneUrl: String): Boolean

    fun getRecommendBusiness(): LogisticDetailRecommendBusiness?

    fun getParentRecyclerView(): RecyclerView?
}
