package com.milavan.wireless.ads.view.float_view.red_package

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.alibaba.fastjson.JSON
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRPBallBean
import com.milavan.wireless.ads.view.float_view.red_package.bean.AdRpBallQueryExpandActionItemData
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType
import com.milavan.wireless.widget.view.NewFloatingBall
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
import unnamed.AdFloatingBallRegistry
import unnamed.JsCallback

/**
 * Holds the red-packet floating ball of one page and scene: queries the ball ad (pit 2117), keeps
 * the last data and shows, hides, docks or removes the AdRedPackFloatingBallView.
 */
class AdRedPackFloatingBallMgr(private val activity: Activity, private val scene: String) {

    companion object {
        private const val TAG = "AdRedPackFloatingBallMgr"
        private const val PIT_ID_RP_BALL = 2117L
    }

    interface IRedPackFloatingBallRefresh {
        fun dataBack(data: AdRPBallBean?)

        fun floatBallUpdate(data: AdRPBallBean?)
    }

    private var ballView: AdRedPackFloatingBallView? = null
    private var ballData: AdRPBallBean? = null
    private var ballScene: String = scene
    private var docked = false
    private var hidden = false
    private var rewardDialogBusy = false

    private val jumpListener = object : AdRedPackFloatingBallView.IFloatBallJumpListener {
        override fun clickAnim(jumpUrl: String?) {
            MilavanLog.i(TAG, "ball clicked, scene = $ballScene, jumpUrl = $jumpUrl")
        }
    }

    private fun queryBall(onResult: (AdRPBallBean?) -> Unit) {
        AdEngine.getInstance().queryAdsInfoByPitIdNoCache(PIT_ID_RP_BALL, object : GetAdInfoListener<AdRPBallBean> {
            override fun notifyAdUpdate(ads: List<AdRPBallBean>?) {
                onResult(ads?.firstOrNull())
            }

            override fun onFail(stage: Int, errorCode: Int, message: String?) {
                MilavanLog.e(TAG, "query ball fail, scene = $ballScene, code = $errorCode, msg = $message")
                onResult(null)
            }
        })
    }

    /**
     * Queries the ball again; the listener gets the raw result and, when there is data, the
     * updated ball (which the caller shows itself).
     */
    fun queryFloatBallWithRefresh(scene: String, listener: IRedPackFloatingBallRefresh?) {
        queryBall { data ->
            listener?.dataBack(data)
            if (data == null) return@queryBall
            ballData = data
            ballScene = scene
            AdFloatingBallRegistry.saveBallBean(data)
            if (listener != null) {
                listener.floatBallUpdate(data)
            } else {
                showFloatBall(scene)
            }
        }
    }

    /**
     * Queries the ball and answers JS with the ball data.
     */
    fun queryFloatBallWithCallback(scene: String, callback: JsCallback?) {
        queryBall { data ->
            if (data != null) {
                setBallDataAndShow(data, scene, true)
                AdFloatingBallRegistry.saveBallBean(data)
            }
            replyJs(data, callback)
        }
    }

    /**
     * The reward is handed out by the guide ad: the ball data is queried again and JS gets the
     * reward state; with showBall the ball is shown with the new data.
     */
    fun requestRewardDataByGuideAds(showBall: Boolean, callback: JsCallback?) {
        queryBall { data ->
            if (data != null) {
                ballData = data
                AdFloatingBallRegistry.saveBallBean(data)
                if (showBall) showFloatBall(ballScene)
            }
            replyJs(data, callback)
        }
    }

    private fun replyJs(data: AdRPBallBean?, callback: JsCallback?) {
        if (callback == null) return
        val codeType = if (data != null) JsResponseCodeType.CNJSResponseSuccess else JsResponseCodeType.CNJSResponseError
        callback.invoke(ProtocolHelper.getJsResponseData(data != null, JSON.parseObject(JSON.toJSONString(data)), codeType))
    }

    fun bindData(data: AdRPBallBean?, scene: String) {
        ballData = data
        ballScene = scene
        if (data == null) return
        obtainView(scene).bindData(data, scene, jumpListener)
    }

    private fun obtainView(scene: String): AdRedPackFloatingBallView {
        return ballView ?: AdRedPackFloatingBallView(activity, FrameLayout(activity), scene).also { ballView = it }
    }

    fun hasData(): Boolean = ballData != null

    fun setBallDataAndShow(data: AdRPBallBean?, scene: String, show: Boolean) {
        if (data != null) {
            bindData(data, scene)
        }
        if (show) showFloatBall(scene)
    }

    fun setBallDataAndShowDirect(data: AdRPBallBean?, scene: String, docked: Boolean?) {
        setBallDataAndShow(data, scene, true)
        if (docked == true) onBallClick(false, scene)
    }

    fun showFloatBall(scene: String) {
        val data = ballData ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        hidden = false
        val view = obtainView(scene)
        if (view.getFloatingViewAsView()?.parent == null) {
            view.bindData(data, scene, jumpListener)
        }
        view.getFloatingViewAsView()?.visibility = View.VISIBLE
        view.showBall(data, scene)
    }

    fun showBallIfDataReady(scene: String) {
        if (hasData()) showFloatBall(scene) else queryFloatBallWithRefresh(scene, null)
    }

    fun showRedPacket(scene: String) {
        if (hasData() && !hidden) showFloatBall(scene)
    }

    fun hide() {
        hidden = true
        ballView?.getFloatingViewAsView()?.visibility = View.GONE
    }

    fun close() {
        rewardDialogBusy = false
        docked = false
        ballView?.destroy()
    }

    fun destroyBall(scene: String) {
        close()
        ballView = null
        ballData = null
        queryFloatBallWithRefresh(scene, null)
    }

    /**
     * Slides the ball to the left edge so the list under it stays readable.
     */
    fun scheduleBallSlide() {
        if (ballView == null || docked) return
        onBallClick(false, ballScene)
    }

    /**
     * true brings the ball out to the right edge; false docks it at the left edge.
     */
    fun onBallClick(open: Boolean, scene: String) {
        val view = ballView ?: return
        ballScene = scene
        val listener = object : NewFloatingBall.MoveAnimateEndListener {
            override fun moveEnd() {
                if (open) view.enableFlip()
            }
        }
        if (open) {
            view.moveToRightEdge(listener)
        } else {
            view.moveToLeftEdge(listener)
        }
        docked = !open
    }

    fun isBallDocked(): Boolean = docked

    /**
     * Starts the expansion of the reward when the ball offers it, else brings the ball out.
     */
    fun dispatchBallAction(open: Boolean, scene: String) {
        val rewardInfo = ballData?.rewardInfo
        if (rewardInfo != null && rewardInfo.hasReward && rewardInfo.canExpand && !rewardInfo.hasExpand) {
            rewardDialogBusy = true
            CNRpExpandDialogApi.rpExpandByScene(scene, activity)
            return
        }
        onBallClick(open, scene)
    }

    fun isRewardDialogBusy(): Boolean = rewardDialogBusy

    fun dismissDialog() {
        rewardDialogBusy = false
    }

    fun updateFloatBallByActionResult(scene: String, data: AdRpBallQueryExpandActionItemData?) {
        if (data == null) return
        MilavanLog.i(TAG, "expand action ${data.action}, title = ${data.title}, scene = $scene")
        rewardDialogBusy = false
        queryFloatBallWithRefresh(scene, null)
    }

    /**
     * Home reward pit after an expansion: the ball data is queried again and shown.
     */
    fun requestHomeRewardPit() {
        queryFloatBallWithRefresh(ballScene, null)
    }
}
