/*
 * Sends the red-package expand requests over mtop and queries how far the user is toward
 * expanding, using the reward info stored per scene in AdFloatingBallRegistry. Each request
 * registers an IRemoteListener, and its callbacks pass results on as EventBus events for success,
 * failure, progress, text and scene. The latest progress is stored in AdsInfoUtils, and both query
 * entry points read it to skip the request once reachExpand is set. A failed rpExpand posts a fail
 * event and shows a custom toast on the UI thread, and every request is started inside
 * runCatching, so an exception thrown while starting it is silently discarded.
 */
package com.milavan.wireless.ads.view.float_view.red_package.api

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandProgressData
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityExpandrewardCnRequest
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityExpandrewardCnResponse
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityQueryexpandProgressCnRequest
import com.milavan.wireless.ads.view.float_view.red_package.bean.MtopCnactivitycenterFeedsactivityQueryexpandProgressCnResponse
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.recommend.reward.CNRecommendRewardManager
import com.milavan.wireless.recommend.reward.RecommendRewardHandleType
import com.taobao.tao.remotebusiness.IRemoteListener
import de.greenrobot.event.EventBus
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.AdFloatingBallRegistry
import unnamed.ExpandFailEvent
import unnamed.ExpandProgressEvent
import unnamed.ExpandSceneEvent
import unnamed.ExpandSuccessEvent
import unnamed.ExpandTextEvent

object CNRpExpandDialogApi {

    // callers reach the api as CNRpExpandDialogApi.instance too
    val instance: CNRpExpandDialogApi
        get() = this
    private const val TAG = "CNRpExpandDialogApi"

    /**
     * Looks up the ball data registered for the scene and expands it; nothing is sent when there
     * is no data for that scene.
     */
    fun rpExpandByScene(scene: String, context: Context) {
        val rpBallData = AdFloatingBallRegistry.getRpBallData(scene)
        // The safe call makes this one check cover both a missing ball and a ball whose rewardInfo
        // is null.
        if (rpBallData?.rewardInfo == null) {
            MilavanLog.e(TAG, "rpExpandByScene error, rpBallData is null")
            return
        }
        rpExpand(rpBallData, scene, context)
    }

    /**
     * Builds the expand request from the ball's asac, activityId and playConfigCode; the listener
     * turns every outcome except a non-null typed result into a fail toast for the same scene.
     */
    private fun rpExpand(rpBallData: AdRPBallBean?, scene: String, context: Context) {
        val rewardInfo = rpBallData?.rewardInfo ?: return
        val request = MtopCnactivitycenterFeedsactivityExpandrewardCnRequest()
        request.asac = rewardInfo.asac
        request.activityId = rewardInfo.activityId
        request.playConfigCode = rewardInfo.playConfigCode
        // Both expand paths in this object send the same fixed client source of 1.
        request.clientSource = 1L
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            .useWua()
            .registerListener(object : IRemoteListener {
                override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, obj: Any?) {
                    // A success callback whose body is not the expand response type is treated as
                    // a failure, not ignored.
                    if (baseOutDo !is MtopCnactivitycenterFeedsactivityExpandrewardCnResponse) {
                        postFailToast(scene, context)
                        return
                    }
                    if (baseOutDo.data == null) {
                        postFailToast(scene, context)
                        return
                    }
                    EventBus.getDefault().post(ExpandSuccessEvent(scene))
                    // After a successful expand the stored progress is replaced with a new object
                    // built from -1f, so later queryExpandProgressBy calls test reachExpand on
                    // that object rather than on the last server result.
                    AdsInfoUtils.updateExpandProgress(AdRpBallQueryExpandProgressData(-1f))
                }

                override fun onError(i: Int, mtopResponse: MtopResponse?, obj: Any?) {
                    MilavanLog.e(TAG, "rpExpand error, error msg = ${mtopResponse?.retMsg}")
                    postFailToast(scene, context)
                }
            })
        // startRequest is given only the response class here, with no request type ordinal, unlike
        // queryExpandProgress.
        runCatching {
            mtopBusiness.startRequest(
                MtopCnactivitycenterFeedsactivityExpandrewardCnResponse::class.java
            )
        }
    }

    /**
     * Inflation and the toast run in a task posted to the UI thread, and the ExpandFailEvent with
     * "errorClose" is posted first in that same task. The layout is inflated with a null root, so
     * the layout file's root layout params are not applied.
     */
    private fun postFailToast(scene: String, context: Context) {
        ServiceLocator.uiHandle2.postTaskToUIThread(object : Runnable {
            override fun run() {
                EventBus.getDefault().post(ExpandFailEvent(scene, "errorClose"))
                val layout = LayoutInflater.from(context).inflate(R.layout.view_expand_rp_fail_toast, null)
                val toast = android.widget.Toast(context)
                toast.duration = android.widget.Toast.LENGTH_SHORT
                toast.view = layout
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
        })
    }

    /**
     * When nativeToWebViewExpand is true, the eligibility and reachExpand checks are skipped and
     * the query runs with abandonDialogShow set to true. That suppresses the reachExpand progress
     * event when the new reward mode is off.
     */
    fun queryExpandProgressByData(rpBallData: AdRPBallBean?, scene: String,  source: Int?, nativeToWebViewExpand: Boolean) {
        val rewardInfo = rpBallData?.rewardInfo
        if (rewardInfo == null) {
            MilavanLog.w(TAG, "queryExpandProgressByData error, rpBallData is null, scene = $scene")
            return
        }
        if (nativeToWebViewExpand) {
            queryExpandProgress(rpBallData, scene, source, true)
            return
        }
        // Only a ball that has a reward, can expand and has not yet expanded is queried. For
        // example, hasReward true, canExpand true and hasExpand true returns here with a warning.
        if (!rewardInfo.hasReward || !rewardInfo.canExpand || rewardInfo.hasExpand) {
            MilavanLog.w(TAG, "queryExpandProgressByData error, rpBallData is not expand, scene = $scene, hasReward = ${rewardInfo.hasReward}, canExpand = ${rewardInfo.canExpand}, hasExpand = ${rewardInfo.hasExpand}")
            return
        }
        // If the stored progress already reached the expand point, no request is sent.
        if (AdsInfoUtils.getExpandProgress().reachExpand) {
            MilavanLog.w(TAG, "need not queryExpandProgressByData, rpBallData has expand, scene = $scene")
            return
        }
        queryExpandProgress(rpBallData, scene, source, false)
    }

    /**
     * Applies the same checks as queryExpandProgressByData, and also requires expansionAction to
     * equal TYPE_EXPAND's value. It has no native-to-webview bypass and logs rejections at error
     * level.
     */
    fun queryExpandProgressByScene(scene: String, source: Int?) {
        val rpBallData = AdFloatingBallRegistry.getRpBallData(scene)
        val rewardInfo = rpBallData?.rewardInfo
        if (rewardInfo == null) {
            MilavanLog.e(TAG, "queryExpandProgressByScene error, rpBallData is null, scene = $scene")
            return
        }
        if (!rewardInfo.hasReward || !rewardInfo.canExpand ||
            rewardInfo.hasExpand || rewardInfo.expansionAction != RecommendRewardHandleType.TYPE_EXPAND.value) {
            MilavanLog.e(TAG, "queryExpandProgressByScene error, rpBallData is not expand, scene = $scene, hasReward = ${rewardInfo?.hasReward}, canExpand = ${rewardInfo.canExpand}, hasExpand = ${rewardInfo.hasExpand}")
            return
        }
        if (AdsInfoUtils.getExpandProgress().reachExpand) {
            MilavanLog.w(TAG, "need not queryExpandProgressByData, rpBallData has expand, scene = $scene")
            return
        }
        queryExpandProgress(rpBallData, scene, source, false)
    }

    /**
     * requestCode is the caller's source value and only chooses which ExpandTextEvent follows a
     * successful query; abandonDialogShow only matters when the new reward mode is off.
     */
    private fun queryExpandProgress(rpBallData: AdRPBallBean?, scene: String, requestCode: Int?, abandonDialogShow: Boolean) {
        val rewardInfo = rpBallData?.rewardInfo ?: return
        val request = MtopCnactivitycenterFeedsactivityQueryexpandProgressCnRequest()
        request.activityId = rewardInfo.activityId
        request.playConfigCode = rewardInfo.playConfigCode
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            .useWua()
            .registerListener(object : IRemoteListener {
                override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, obj: Any?) {
                    if (baseOutDo !is MtopCnactivitycenterFeedsactivityQueryexpandProgressCnResponse) {
                        return
                    }
                    // A wrong response type or a missing data or result ends the callback
                    // silently, with no stored update and no events.
                    if (baseOutDo.data == null || baseOutDo.data.result == null) {
                        return
                    }
                    val queryData = baseOutDo.data.result
                    // Progress is stored before any event is posted, so a subscriber that reads
                    // AdsInfoUtils sees this result.
                    AdsInfoUtils.updateExpandProgress(queryData)
                    // In the new reward mode every successful query posts a progress event.
                    // Otherwise one is posted only when the dialog is not abandoned and
                    // reachExpand is true. For example, with the mode off, abandonDialogShow false
                    // and reachExpand false, the result is only logged.
                    if (AdsInfoUtils.isRecommendRewardNewEnabled()) {
                        EventBus.getDefault().post(ExpandProgressEvent(scene))
                    } else if (!abandonDialogShow && queryData.reachExpand) {
                        MilavanLog.i(TAG, "queryExpandProgressByScene success, scene = $scene, result = ${JSON.toJSONString(queryData)}")
                        EventBus.getDefault().post(ExpandProgressEvent(scene))
                    } else {
                        MilavanLog.i(TAG, "queryExpandProgressByScene success, scene = $scene, result = ${JSON.toJSONString(queryData)}")
                    }

                    // A text event follows only when a source was given: 422 picks CPM_CLICK_OUT,
                    // 423 picks LOAD_MORE, and any other non-null value picks CPC_CLICK_OUT.
                    if (requestCode != null) {
                        if (requestCode == 422) {
                            EventBus.getDefault().post(
                                ExpandTextEvent(AdsInfoUtils.pickExpandActionItem(AdsInfoUtils.ExpandTextAction.CPM_CLICK_OUT))
                            )
                        } else if (requestCode == 423) {
                            EventBus.getDefault().post(
                                ExpandTextEvent(AdsInfoUtils.pickExpandActionItem(AdsInfoUtils.ExpandTextAction.LOAD_MORE))
                            )
                        } else {
                            EventBus.getDefault().post(
                                ExpandTextEvent(AdsInfoUtils.pickExpandActionItem(AdsInfoUtils.ExpandTextAction.CPC_CLICK_OUT))
                            )
                        }
                    }
                }

                // A failed query is only logged and shows no toast, unlike a failed rpExpand.
                override fun onError(i: Int, mtopResponse: MtopResponse?, obj: Any?) {
                    MilavanLog.e(TAG, "queryExpandProgress error, error msg = ${mtopResponse?.retMsg}")
                }
            })
        // This call passes the query's request type ordinal along with the response class.
        runCatching {
            mtopBusiness.startRequest(
                ECNMtopRequestType.API_RP_QUERY_EXPAND_PROGRESS.ordinal,
                MtopCnactivitycenterFeedsactivityQueryexpandProgressCnResponse::class.java
            )
        }
    }

    /**
     * Sends the same expand request as rpExpand, but the success handler checks neither the
     * response type nor its data. Errors are only logged, with no fail event or toast.
     */
    fun expandRewardWithFlags(rpBallData: AdRPBallBean?, currentIsHomeActivity: Boolean, currentIsWebContainerActivity: Boolean, code: Int) {
        val rewardInfo = rpBallData?.rewardInfo ?: return
        val request = MtopCnactivitycenterFeedsactivityExpandrewardCnRequest()
        request.asac = rewardInfo.asac
        request.activityId = rewardInfo.activityId
        request.playConfigCode = rewardInfo.playConfigCode
        request.clientSource = 1L
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            .useWua()
            .registerListener(object : IRemoteListener {
                override fun onSuccess(i: Int, mtopResponse: MtopResponse?, baseOutDo: BaseOutDo?, obj: Any?) {
                    MilavanLog.e("Reward_Debug", "rpExpand succress, 开始刷接口")
                    // The flags are set on the registry's current ball, which need not be the
                    // rpBallData this request was built from. Both updates are skipped when there
                    // is no current ball.
                    val rpRewardInfo = AdFloatingBallRegistry.getCurrentRpBallData()?.rewardInfo
                    rpRewardInfo?.fromExpandResult = true
                    rpRewardInfo?.firstProgressSuccess = true
                    CNRecommendRewardManager.onExpandSuccess(code)
                    MilavanLog.e("Reward_Debug", "开始刷接口，scene")
                    // scene code of the page the expansion was started from
                    val proxyScene = when {
                        // The home check comes first, so when both flags are true the scene is
                        // "600".
                        currentIsHomeActivity -> "600"
                        currentIsWebContainerActivity -> "443"
                        else -> "800"
                    }
                    EventBus.getDefault().post(ExpandSceneEvent(proxyScene))
                }

                override fun onError(i: Int, mtopResponse: MtopResponse?, obj: Any?) {
                    MilavanLog.e(TAG, "rpExpand error, error msg = ${mtopResponse?.retMsg}")
                }
            })
        // As in the other requests, an exception from startRequest is caught and dropped, so the
        // caller gets no signal that the request was never sent.
        runCatching {
            mtopBusiness.startRequest(
                MtopCnactivitycenterFeedsactivityExpandrewardCnResponse::class.java
            )
        }
    }
}
