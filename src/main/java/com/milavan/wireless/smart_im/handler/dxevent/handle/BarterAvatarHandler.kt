/*
 * Handles a tap on a barter avatar. It tracks the click with the nsIdentityId taken from the event
 * params, then asks the server for that user's token. When a token arrives, it opens the user's
 * barter page in the web container. Only a response that actually carries a token leads to
 * navigation.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.AppEnvironment
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StatisticsTracker

/**
 * @Description: 置换头像事件
 */
object BarterAvatarHandler: IActionHandler {

    override fun handle(eventParams: EventParams, args: Array<out Any?>, runtimeContext: DXRuntimeContext) {
        val params = eventParams.params
        // The id may be null, and the click is still tracked with a null value.
        val nsIdentityId = params.getString(NS_IDENTITY_ID_KEY)
        StatisticsTracker.ctrlClick("Page_Relation_Moments_Chat", "barter_avatar", hashMapOf(
            NS_IDENTITY_ID_KEY to nsIdentityId
        ))
        val context = runtimeContext.context
        requestUserToken(context, nsIdentityId)
    }

    /**
     * 请求用户信息
     */
    fun requestUserToken(context: Context, nsIdentityId: String?) {
        // A null or empty id stops here, after the click has already been tracked.
        if (nsIdentityId.isNullOrEmpty()) {
            return
        }
        // Only one leading "1000" is stripped, so "1000123" becomes "123" and "10001000" becomes
        // "1000".
        val actualNsIdentityId = if (nsIdentityId.startsWith("1000")) {
            nsIdentityId.removePrefix("1000")
        } else {
            nsIdentityId
        }
        val request = MtopMilavanBffPackageLoopFetchnsusertokenCnRequest()
        request.setNsIdentityId(actualNsIdentityId)
        val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        business.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(requestType: Int, response: MtopResponse?, outDo: BaseOutDo?, requestContext: Any?) {
                // Navigation needs the expected response type, a non-null model and a non-null
                // userToken, and every other outcome is silently ignored.
                if (outDo is MtopMilavanBffPackageLoopFetchnsusertokenCnResponse) {
                    if (outDo.data?.model != null) {
                        val userToken = outDo.data?.model?.userToken
                        if (userToken != null) {
                            openUserPage(context, userToken)
                        }
                    }
                }
            }

            override fun onError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            }

            override fun onSystemError(requestType: Int, response: MtopResponse?, requestContext: Any?) {
            }
        })
        // Passing the response class makes outDo arrive as that type, which the check in onSuccess
        // relies on.
        business.startRequest(MtopMilavanBffPackageLoopFetchnsusertokenCnResponse::class.java)
    }

    /**
     * 打开用户页面
     */
    private fun openUserPage(context: Context, userToken: String) {
        // The host gets a "-pre" suffix in the pre environment, and userToken and source sit after
        // the # route, where the web page reads them.
        val action = "https://page${
            if (AppEnvironment.getInstance().isPre) "-pre" else ""
        }.webapp.example/app-web/flea-change-market/index.html?disableNav=YES&__webview_options__=openPullRefresh%3DYES%26fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES#/my-second?userToken=$userToken&source=IM_IM_userpage"
        Router.from(context).toUri(action)
    }
}
