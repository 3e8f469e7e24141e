/*
 * Validates JSON reward-video parameters and routes preload and show requests to one of two ad
 * managers by dsp ID. Every rejection goes back through the caller's ILoadRewardListener with a
 * message and a numeric code. Both entry points parse the string into an AdsRewardVideoParamsBean
 * and check dspId, then androidSlotId, treating any exception as a failure; preload also requires
 * needPreload and an accepted network. The remaining methods take an already parsed bean and
 * either send statistics events or pass it to the shared HTTP report tracker with an action name.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.ads.bean.AdsRewardVideoParamsBean
import com.milavan.wireless.ads.utils.AdsHttpReportUtils
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService.NetworkStatus
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.hybrid.windvane.CNHybridRewardVideoAdApi

import java.util.HashMap

/**
 * Holds no instance state; every member lives in the companion object, so callers use the class
 * name directly.
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
internal class AdsRewardVideoApi {
    companion object {
        private const val TAG = "AdsRewardVideoApi"

        /**
         * Only the first failing check is reported, in this order: missing bean or dspId 110005,
         * empty slot ID 110009, needPreload false 120001, network not allowed 120002, unknown
         * dspId 120003.
         */
        fun preloadRewardVideo(context: Context, params: String, listener: CNHybridRewardVideoAdApi.ILoadRewardListener) {
            try {
                val paramsBean = JSON.parseObject(params, AdsRewardVideoParamsBean::class.java)
                if (null == paramsBean || TextUtils.isEmpty(paramsBean.dspId)) {
                    listener.preloadFail("dsp ID 为空", 110005)
                } else if (TextUtils.isEmpty(paramsBean.androidSlotId)) {
                    listener.preloadFail("android slot ID 为空", 110009)
                } else if (!paramsBean.needPreload) {
                    listener.preloadFail("当前代码位不需要预加载，但是调用了预加载 api", 120001)
                } else {
                    val status = ServiceLocator.getDevice2().getNetworkStatus()
                    // Wi-Fi always passes, while 4G or 5G pass only if mobileNetPreloadSwitch is
                    // true; for example, 4G with the switch off fails with 120002.
                    val isPreloadAllowedNetwork = isNetworkAllowed(status, paramsBean.mobileNetPreloadSwitch)
                    if (!isPreloadAllowedNetwork) {
                        listener.preloadFail("需要预加载，但是网络不符合加载，当前网络状态为：${status.name}", 120002)
                    } else {
                        // 根据 dsp ID 去初始化对应的方法
                        // TODO 添加新 dsp ID 的时候需要修改这里
                        when (paramsBean.dspId) {
                            "21" -> {
                                // dspId matching is exact string equality, so a value such as
                                // "021" falls to the else branch.
                                YlhRewardVideoManager.loadAd(context, paramsBean, listener)
                            }
                            "22" -> {
                                RewardAdManager.preloadAd(context, paramsBean, listener)
                            }
                            else -> {
                                listener.preloadFail("需要预加载，但是 dsp ID 错误，当前 dsp ID 为：" + paramsBean.dspId, 120003)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Also catches anything thrown by the network lookup or either manager call, not
                // only parsing, and reports all of them as 110006.
                listener.preloadFail("需要预加载，但是解析错误，错误信息为：" + e.message, 110006)
            }
        }

        /**
         * Unlike preload, there is no needPreload or network check, so a show may be attempted on
         * any network.
         */
        fun showRewardVideo(context: Context, params: String?, listener: CNHybridRewardVideoAdApi.ILoadRewardListener) {
            // The context is checked before parsing, so the managers only ever receive an
            // Activity.
            if (context !is Activity) {
                listener.playFail("需要展示激励视频，但是当前 context 不是 Activity", 130001)
                return
            }
            try {
                val paramsBean = JSON.parseObject(params, AdsRewardVideoParamsBean::class.java)
                if (null == paramsBean || TextUtils.isEmpty(paramsBean.dspId)) {
                    listener.playFail("需要展示激励视频，但是 dsp ID 为空", 130002)
                } else if (TextUtils.isEmpty(paramsBean.androidSlotId)) {
                    listener.playFail("android slot ID 为空", 130010)
                } else {
                    // 根据 dsp ID 去初始化对应的方法
                    // TODO 添加新 dsp ID 的时候需要修改这里
                    when (paramsBean.dspId) {
                        "21" -> {
                            YlhRewardVideoManager.showAd(context, paramsBean, listener)
                        }
                        "22" -> {
                            RewardAdManager.playAd(context, paramsBean, listener)
                        }
                        else -> {
                            listener.playFail("需要展示激励视频，但是 dsp ID 存在问题，当前 dspId 为：" + paramsBean.dspId, 130002)
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches parse errors and anything thrown by showAd or playAd, and reports them
                // as 130003.
                listener.playFail("需要展示激励视频，但是数据解析错误，错误问题为：" + e.message, 130003)
            }
        }

        /**
         * 网络要求:只要有Wifi，就判定为可以播放； Wifi不可用情况下，只有当前状态是4G或5G 且当前版本允许播放时，才可以播放
         */
        private fun isNetworkAllowed(status: NetworkStatus, mobileNetPlaySwitch: Boolean): Boolean {
            // Any NetworkStatus other than these three returns false, whatever the switch says.
            if (status == NetworkStatus.NEWORK_WIFI) {
                return true
            }
            //是否允许在4G下播放 && 当前网络是4G/5G
            if (mobileNetPlaySwitch &&
                (status == NetworkStatus.NEWORK_5G || status == NetworkStatus.NEWORK_4G)) {
                return true
            }
            return false
        }

        /**
         * 统一上报页面事件
         *
         * param data
         * param page
         */
        fun reportPageEvent(data: AdsRewardVideoParamsBean, page: String) {
            // dspId, slotId (taken from androidSlotId) and pid are the common keys of every
            // statistics report in this class.
            val actionArgVal: HashMap<String, String> = HashMap()
            actionArgVal["dspId"] = data.dspId
            actionArgVal["slotId"] = data.androidSlotId
            actionArgVal["pid"] = data.pid
            // Only the expose page goes through ctrlClickEventWithMap; every other page name uses
            // ctrlClick, both with the same arguments.
            if (TextUtils.equals(page, "rewarded_video_ad_expose")) {
                StatisticsTracker.ctrlClickEventWithMap("Page_CNRewardedAd", page, actionArgVal)
            } else {
                StatisticsTracker.ctrlClick("Page_CNRewardedAd", page, actionArgVal)
            }
        }

        /**
         * 上报激励视频加载成功事件
         *
         * param data
         * param isPreload
         */
        fun reportLoadSuccess(data: AdsRewardVideoParamsBean, isPreload: Boolean) {
            val actionArgVal: HashMap<String, String> = HashMap()
            actionArgVal["dspId"] = data.dspId
            actionArgVal["slotId"] = data.androidSlotId
            actionArgVal["pid"] = data.pid
            // The flag is stored as "1" or "0" because the argument map holds only strings.
            actionArgVal["isPreload"] = if (isPreload) "1" else "0"
            StatisticsTracker.ctrlClick("Page_CNRewardedAd", "rewarded_video_ad_load_success", actionArgVal)
        }

        /**
         * 上报激励视频加载失败事件
         *
         * param data
         * param msg
         */
        fun reportRequestFail(data: AdsRewardVideoParamsBean, msg: String?, code: Int? = -1, scene: String) {
            val actionArgVal: HashMap<String, String> = HashMap()
            actionArgVal["dspId"] = data.dspId
            actionArgVal["slotId"] = data.androidSlotId
            actionArgVal["pid"] = data.pid
            // A null message is replaced with a fixed unknown-error text, so errorMsg is always
            // present.
            actionArgVal["errorMsg"] = msg?: "菜鸟激励视频未知错误"
            // code defaults to -1 when omitted; an explicit null becomes the string "null".
            actionArgVal["errorCode"] = code.toString()
            actionArgVal["scene"] = scene
            StatisticsTracker.ctrlClick("Page_CNRewardedAd", "rewarded_video_ad_request_sdk_fail", actionArgVal)
        }

        /**
         * 上报 APP 初始化事件
         *
         * param data
         */
        fun reportAppInit(data: AdsRewardVideoParamsBean) {
            // Passes null as the third argument, as reportClick and reportReward do; only
            // reportExposure supplies the preload flag.
            AdsHttpReportUtils.reportTracker.buildRewardReportJson(AdsHttpReportUtils.ActionName.APP_INIT_REQUEST_ID, data, null)
        }

        /**
         * 曝光上报
         *
         * param data
         * param isPreload T：预加载，F:非预加载
         */
        fun reportExposure(data: AdsRewardVideoParamsBean, isPreload: Boolean) {
            AdsHttpReportUtils.reportTracker.buildRewardReportJson(AdsHttpReportUtils.ActionName.EXPOSURE, data, isPreload)
        }

        /**
         * 点击上报
         *
         * param data
         */
        fun reportClick(data: AdsRewardVideoParamsBean) {
            AdsHttpReportUtils.reportTracker.buildRewardReportJson(AdsHttpReportUtils.ActionName.CLICK, data, null)
        }

        /**
         * 激励上报
         *
         * param data
         */
        fun reportReward(data: AdsRewardVideoParamsBean) {
            AdsHttpReportUtils.reportTracker.buildRewardReportJson(AdsHttpReportUtils.ActionName.REWARD, data, null)
        }
    }
}
