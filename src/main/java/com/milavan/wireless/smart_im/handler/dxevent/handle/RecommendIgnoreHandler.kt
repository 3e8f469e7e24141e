/*
 * Records a click, then sends an Mtop request asking the server to ignore the recommended user
 * named by the ignoreUserId event param. If the response has the expected typed body with non-null
 * data, it re-runs onResume on the contacts fragment, but only when that fragment is the current
 * one in the hosting RelationMainActivity. Every other outcome, including an invalid id, calls
 * ToastHelper.show().
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.recommend_ignore.MtopMilavanGuoguouserRecommendIgnoreCnRequest
import com.milavan.wireless.smart_im.biz.fetch.recommend_ignore.MtopMilavanGuoguouserRecommendIgnoreCnResponse
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.ToastHelper
import com.milavan.wireless.smart_im.ui.main.RelationContactsFragment
import com.milavan.wireless.smart_im.ui.main.RelationMainActivity
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StatisticsTracker

/**
 * 推荐好友忽略
 */
object RecommendIgnoreHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        StatisticsTracker.ctrlClickOn("Page_Relation_Moments_Chat", "ignore_add_friend" )
        val ignoreUserId = eventParams.params.getLong("ignoreUserId")
        // A null, zero or negative id never reaches the network; for example, ignoreUserId 0 goes
        // straight to the toast.
        if(ignoreUserId != null && ignoreUserId > 0){
            ignoreRecommendUser(runtimeContext.context, ignoreUserId)
        }else{
            ToastHelper.show()
        }
    }

    /**
     * Registers the listener first, then calls startRequest with the response class that the reply
     * should be parsed into.
     */
    private fun ignoreRecommendUser(context: Context, ignoreUserId: Long) {
        val request = MtopMilavanGuoguouserRecommendIgnoreCnRequest().apply { this.ignoreUserId =  ignoreUserId}
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(p0: Int, response: MtopResponse?, baseOutDo: BaseOutDo?, p3: Any?) {
                // Success needs both the expected response type and non-null data, so a success
                // callback with no data is handled the same as an error.
                if(baseOutDo is MtopMilavanGuoguouserRecommendIgnoreCnResponse && baseOutDo.data != null){
                    refreshContactsFragment(context)
                }else{
                    ToastHelper.show()
                }
            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
                ToastHelper.show()
            }

            override fun onError(p0: Int, response: MtopResponse?, p2: Any?) {
                ToastHelper.show()
            }
        })
        business.startRequest(MtopMilavanGuoguouserRecommendIgnoreCnResponse::class.java)
    }

    private fun refreshContactsFragment(context: Context) {
        // The refresh runs only when the context is the relation main activity and its current
        // fragment is the contacts list; in any other case a successful ignore shows nothing.
        if (context is RelationMainActivity) {
            val currentFragment = context.getCurrentFragment()
            if (currentFragment is RelationContactsFragment) {
                currentFragment.onResume()
            }
        }
    }
}
