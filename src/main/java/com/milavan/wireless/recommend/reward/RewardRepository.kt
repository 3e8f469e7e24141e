package com.milavan.wireless.recommend.reward

import com.milavan.log.MilavanLog
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityExpandrewardCnRequest
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityExpandrewardCnResponse
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.AdFloatingBallRegistry

/**
 * Where the reward manager sends the user's reward choice.
 */
internal object RewardRepository {

    val requester = Requester()

    /**
     * TYPE_EXPAND asks the server to expand the activity's reward; TYPE_REJECT keeps the reward as
     * it is and needs no request. The callback runs on the UI thread with whether a reward is had.
     */
    class Requester {
        private val TAG = "RewardRepository"

        fun request(type: RecommendRewardHandleType, activityId: String, callback: (Boolean) -> Unit) {
            if (type != RecommendRewardHandleType.TYPE_EXPAND) {
                post(callback, true)
                return
            }
            val rewardInfo = AdFloatingBallRegistry.instance.currentBean()?.rewardInfo
            val request = MtopCnactivitycenterFeedsactivityExpandrewardCnRequest()
            request.asac = rewardInfo?.asac
            request.activityId = activityId
            request.playConfigCode = rewardInfo?.playConfigCode
            request.clientSource = 1L
            val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
                .useWua()
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, obj: Any?) {
                        post(callback, baseOutDo is MtopCnactivitycenterFeedsactivityExpandrewardCnResponse && baseOutDo.data != null)
                    }

                    override fun onError(i: Int, mtopResponse: MtopResponse?, obj: Any?) {
                        MilavanLog.e(TAG, "expand reward error, error msg = ${mtopResponse?.retMsg}")
                        post(callback, false)
                    }
                })
            try {
                mtopBusiness.startRequest(MtopCnactivitycenterFeedsactivityExpandrewardCnResponse::class.java)
            } catch (t: Throwable) {
                MilavanLog.e(TAG, "expand reward start error: ${t.message}")
                post(callback, false)
            }
        }

        private fun post(callback: (Boolean) -> Unit, hasReward: Boolean) {
            ServiceLocator.uiHandle2.postTaskToUIThread(Runnable { callback(hasReward) })
        }
    }
}
