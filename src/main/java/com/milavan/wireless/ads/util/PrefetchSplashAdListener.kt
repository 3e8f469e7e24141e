/*
 * Turns splash SDK events for a prefetched ad into reports, load results and navigation. Load
 * outcomes pass through the LoadCallbackWrapper, so the caller hears of them through the
 * controller's routing. Ticks, clicks and dismiss share the manager's clicked and clickRouted
 * flags and its SplashHandler. A tick schedules a fallback end message, and a dismiss cancels it,
 * then either goes home or, after an unrouted click, queues a delayed jump home.
 */
package com.milavan.wireless.ads.util

import com.alibaba.fastjson.JSONObject
import com.milavan.log.MilavanLog
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.ads.util.YLHSplashManager.SplashController
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.homepage.rpc.rtb.utils.AdxRtbReportUtils
import com.milavan.wireless.homepage.rpc.rtb.utils.RtbSplashTracker
import com.milavan.wireless.homepage.view.activity.AdsActivity
import com.milavan.wireless.homepage.view.util.AdsUTHelper
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import java.util.HashMap

class PrefetchSplashAdListener(private val dto: SplashAdsDTO?, private val isFull: Boolean, private val callbackWrapper: LoadCallbackWrapper) : SplashADListener {
    override fun onADDismissed() {
        val handler = YLHSplashManager.getSplashHandler()
        // The handler is cleared only when an end message is still pending.
        // removeCallbacksAndMessages(null) drops every pending message on it, the jump-home one
        // included, so the tick-scheduled goHome does not fire again after this dismiss.
        if (handler != null && handler.hasMessages(YLHSplashManager.getShowEndMessage())) {
            handler.removeCallbacksAndMessages(null)
        }
        val args: HashMap<String, String> = HashMap()
        val activity: AdsActivity? = YLHSplashManager.getCurrentActivity()
        var touchPosition: String? = null
        if (activity != null) {
            touchPosition = activity.getTouchPosition()
        }
        // With no activity or no recorded touch, the position falls back to the screen size
        // string, e.g. "1080|2400|0|0".
        if (touchPosition == null) {
            touchPosition = SplashController.getScreenSize(YLHSplashManager.controller)
        }
        args["__TOUCH_POSITION__"] = touchPosition

        AdxRtbReportUtils.report("DISMISS", dto, args)
        if (!YLHSplashManager.isClicked()) {
            SplashController.goHome(YLHSplashManager.controller)
            MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载优量汇 onADDismissed，不包含点击触发广告")
        } else {
            MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载优量汇 onADDismissed，包含点击触发广告")
        }
        MilavanLog.i(YLHSplashManager.getPrefetchTag(), "prefetch initYLHSplashController onADDismissed has click = " + YLHSplashManager.isClicked() + ", clickRouter = " + YLHSplashManager.isClickRouted())
        // An unrouted click gets a jump-home message 500 ms later, which SplashHandler turns into
        // goBack. goBack acts only while an AdsActivity is tracked.
        if (YLHSplashManager.isClicked() && !YLHSplashManager.isClickRouted()) {
            val jumpHandler = YLHSplashManager.getSplashHandler()
            if (jumpHandler != null) {
                jumpHandler.sendEmptyMessageDelayed(YLHSplashManager.getJumpHomeMessage(), 500)
            }
        }
    }

    override fun onNoAD(adError: AdError?) {
        if (adError != null) {
            MilavanLog.e(YLHSplashManager.getPrefetchTag(), "prefetch ylh sdk error, error msg =" + adError.getErrorMsg() + ", error code" + adError.getErrorCode())
            val errorMap: HashMap<String, String> = HashMap()
            errorMap["errorCode"] = adError.getErrorCode().toString()
            errorMap["errorMessage"] = adError.getErrorMsg()
            val params = RtbSplashTracker.buildTrackParams(isFull, dto, "splash_ads_sdk_load_error", true, "21", errorMap)
            MonitorManager.getInstance().recordNormalEvent("Page_Screen_Cpm", "sdkLoadAdsFailed", params)
            AdxRtbReportUtils.report("REQUEST_SDK_FAIL", dto, true, HashMap())
            // Once the controller is marked prefetch-failed, the caller is not told again and the
            // user goes home. Otherwise the SDK message and code go back through the wrapper.
            if (!YLHSplashManager.controller.isPrefetchFailed()) {
                callbackWrapper.onLoadFail(adError.getErrorMsg(), adError.getErrorCode().toString())
            } else {
                SplashController.goHome(YLHSplashManager.controller)
            }
        } else if (!YLHSplashManager.controller.isPrefetchFailed()) {
            callbackWrapper.onLoadFail("CN 未知错误 msg", "unKnown code")
        } else {
            SplashController.goHome(YLHSplashManager.controller)
        }
    }

    override fun onADClicked() {
        YLHSplashManager.setClicked(true)
        AdsInfoUtils.recordDeepLinkTriple("21", "553", JSONObject.toJSONString(dto))
        MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载 优量汇 onADClicked")
        val args: HashMap<String, String> = HashMap()
        val activity: AdsActivity? = YLHSplashManager.getCurrentActivity()
        var touchPosition: String? = null;
        if (activity != null) {
            touchPosition = activity.getTouchPosition()
        }
        if(touchPosition == null) {
            touchPosition = SplashController.getScreenSize(YLHSplashManager.controller)
        }
        args["__TOUCH_POSITION__"] = touchPosition
        args["__CLICK_TYPE__"] = "-1"
        AdxRtbReportUtils.report("CLICK", dto, args)
        AdsUTHelper.reportAdClick(dto)
    }

    override fun onADTick(millisUntilFinished: Long) {
        // A click is forgotten when under one second remains. For example, a tick at 800 ms resets
        // it, so the coming dismiss goes home as if there had been no click.
        if (YLHSplashManager.isClicked() && millisUntilFinished < 1000L) {
            YLHSplashManager.setClicked(false)
        }

        val handler = YLHSplashManager.getSplashHandler()
        if (handler != null && !handler.hasMessages(YLHSplashManager.getShowEndMessage())) {
            // The end message is posted once. The first tick with 4200 ms left schedules it 4700
            // ms ahead, and later ticks find it pending, so goHome still runs if no dismiss
            // arrives.
            handler.sendEmptyMessageDelayed(YLHSplashManager.getShowEndMessage(), 500L + millisUntilFinished)
        }
        MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载 优量汇 onADTick，倒计时回调 ：$millisUntilFinished")
    }

    override fun onADExposure() {
        MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载优量汇 onADExposure")
        AdxRtbReportUtils.report("EXPOSURE", dto, HashMap())
        AdsUTHelper.reportAdExposure(dto)
    }

    override fun onADLoaded(expireTimestamp: Long) {
        MilavanLog.i(YLHSplashManager.getPrefetchTag(), "预加载优量汇 onADLoaded")
        // This goes through the wrapper, so the caller's onLoadSuccess may run on a TaskManager
        // thread instead of this one.
        callbackWrapper.onLoadSuccess()
    }

    override fun onADPresent() {
    }
}
