/*
 * Wraps the ad SDK's splash controller behind static calls: one shared controller, created lazily
 * once the SDK reports it is initialized, serves ad requests, the focus ad and event reporting.
 * requestSplashAd writes request mode and timeouts into the SDK-wide config, marks cold or warm
 * start, then reads an ad synchronously and converts it through AdConfig into the app's AdRecord.
 * reportSplashEvent and reportFocusEvent map integer event codes onto the controller's callbacks.
 * Until the SDK is initialized no controller exists, requests yield empty ad data and reports are
 * skipped.
 */
package unnamed

import android.widget.Toast
import com.alimm.xadsdk.AdSdkManager
import com.alimm.xadsdk.business.common.model.AdInfo
import com.alimm.xadsdk.business.splashad.SplashAdConfig
import com.alimm.xadsdk.business.splashad.SplashAdController
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.AppUtils
import unnamed.LogUtil4 as LogUtil
import unnamed.StringUtils2 as StringUtils

/**
 * 开屏广告管理器
 *
 * 负责开屏广告的请求、SDK参数配置及广告事件上报。
 */
class SplashAdManager {

    companion object {

        private val TAG = SplashAdManager::class.java.simpleName

        /**
         * 开屏广告控制器
         *
         * mama SDK的控制器，负责广告获取与事件上报。
         */
        private var splashAdController: SplashAdController? = null

        // ========== 开屏广告事件类型常量 ==========

        /** 广告开始展示事件 */
        const val AD_REPORT_START_TYPE = 0

        /** 广告展示完成事件 */
        const val AD_REPORT_FINISH_TYPE = 1

        /** 广告点击事件 */
        const val AD_REPORT_CLICK_TYPE = 2

        /** 广告关闭事件 */
        const val AD_REPORT_CLOSE_TYPE = 3

        /** 广告错误事件 */
        const val AD_REPORT_ERROR_TYPE = 4

        /** 交互式广告开始展示事件（互动广告） */
        const val AD_REPORT_INTERACTION_START_TYPE = 5

        /** 交互式广告用户交互事件（互动广告） */
        const val AD_REPORT_INTERACTION_CLICK_TYPE = 6

        /** 交互式广告完成事件（互动广告） */
        const val AD_REPORT_INTERACTION_FINISH_TYPE = 7

        /**
         * 确保开屏广告可用
         * SDK未初始化时返回false；如果当前无控制器，先初始化
         */
        fun ensureSplashAdAvailable(): Boolean {
            // Creates nothing while the SDK is uninitialized; callers treat false as no ad
            // available.
            if (!isSdkInitialized()) {
                return false
            }
            if (hasSplashAdController()) {
                return true
            }
            // Built from the application context and then reused by every later call, since the
            // check above returns early once it exists.
            splashAdController = SplashAdController(ServiceLocator.env.application)
            return true
        }
        /**
         * 请求开屏广告
         * 使用SDK缓存数据
         */
        fun requestSplashAd(
            isColdStart: Boolean,
            onSuccess: ((AdRecord) -> Unit)?,
            onError: ((ErrorInfo) -> Unit)?
        ) {
            // Every outcome of this method goes through onSuccess; emptyAdData stands for no ad,
            // so callers detect a missing ad by that value.
            if (!ensureSplashAdAvailable()) {
                onSuccess?.invoke(SplashAdManager2.emptyAdData)
                return
            }

            if (!hasSplashAdController()) {
                onSuccess?.invoke(SplashAdManager2.emptyAdData)
                return
            }

            // 配置开屏广告参数
            configureSplashAd()
            // Config and the cold-start flag are applied before getAdSync so the read uses them.
            setColdStart(isColdStart)

            // 从SDK缓存获取广告数据
            LogUtil.i(TAG, "MmAdController getMmSplashCacheAds")
            val controller = splashAdController
            // Synchronous read from the SDK; null means no usable ad and maps to emptyAdData.
            val adInfo = controller?.getAdSync()
            if (adInfo != null) {
                onSuccess?.invoke(SplashAdManager2.convertToAdData(toSplashAdModel(adInfo)))
            } else {
                onSuccess?.invoke(SplashAdManager2.emptyAdData)
            }
        }

        /** 检查SDK是否已初始化 */
        private fun isSdkInitialized(): Boolean {
            return AdSdkManager.getInstance().hasInit()
        }

        /** 检查是否存在SplashAdController */
        private fun hasSplashAdController(): Boolean {
            return splashAdController != null
        }
        /**
         * 转换为广告模型
         * 将mama SDK的AdInfo转换为项目内部的AdConfig
         */
        private fun toSplashAdModel(info: AdInfo): AdConfig {
            val adConfig = AdConfig()
            adConfig.vendorName = info.getVendorName()
            adConfig.identifier = info.getIdentifier()
            adConfig.mainTitle = info.getMainTitle()       // 广告标题
            adConfig.subTitle = info.getAssetUrl()         // 广告素材URL
            // 判断广告类型：视频(2) vs 图片
            if (StringUtils.equals(info.getAssetType(), "2")) {
                // Asset type "2" gives splashMime video with adType 1; any other value gives image
                // with adType 0.
                adConfig.splashMime = "video"
                adConfig.adType = 1 // 视频广告
            } else {
                adConfig.splashMime = "image"
                adConfig.adType = 0 // 图片广告
            }
            adConfig.templateId = info.getTemplateId()

            // 处理广告跳转目标(支持多个目标选择)
            val list = info.getLandingInfoList()
            // With a null or empty landing list, items keeps AdConfig's default.
            if (list != null && list.isNotEmpty()) {
                val openTargets: MutableList<OpenTarget> = ArrayList()
                for (l in list) {
                    val openTarget = OpenTarget()
                    openTarget.setOpenType(l.getType())
                    openTarget.url = l.getUrl()
                    openTargets.add(openTarget)
                }
                adConfig.items = openTargets
            }

            // Example: an SDK duration of 5 becomes 5000.
            adConfig.duration = info.getDuration() * 1000 // 转换为毫秒
            adConfig.extra = info.getInteractionInfo()    // 额外交互信息

            return adConfig
        }
        /**
         * 配置开屏广告参数
         * 设置RT请求、缓存策略、超时时间等
         */
        fun configureSplashAd() {
            LogUtil.d(TAG, "CnRtbAdController setSplashAdConfig")

            // 判断是否使用RT模式
            if (ConfigStore.isTrue(AdsConfigKeys.advertise, AdsConfigKeys.splashMmSdkRtSwitch, false)) {
                // Settings go into the shared SplashAdConfig instance, so each call replaces the
                // previous values for all later requests.
                SplashAdConfig.getInstance().setRequestMode(2)

                // 设置WiFi RT超时
                var wifiRtRequestTimeout = ConfigStore.getString(AdsConfigKeys.advertise, "wifi_rt_request_timeout", "1000").toInt()
                // Zero or negative values are not sent, leaving the SDK's existing setting;
                // defaults are 1000 for WiFi, 1000 for mobile and 1500 for the wait timeout.
                if (wifiRtRequestTimeout > 0) {
                    SplashAdConfig.getInstance().setWifiRtRequestTimeout(wifiRtRequestTimeout)
                }

                // 设置移动RT超时
                wifiRtRequestTimeout = ConfigStore.getString(AdsConfigKeys.advertise, "mobile_rt_request_timeout", "1000").toInt()
                if (wifiRtRequestTimeout > 0) {
                    SplashAdConfig.getInstance().setMobileRtRequestTimeout(wifiRtRequestTimeout)
                }

                // 设置RT请求等待超时
                wifiRtRequestTimeout = ConfigStore.getString(AdsConfigKeys.advertise, "splash_rt_request_wait_timeout", "1500").toInt()
                if (wifiRtRequestTimeout > 0) {
                    SplashAdConfig.getInstance().setRtRequestWaitTimeout(wifiRtRequestTimeout)
                }
            } else {
                // 普通请求模式
                SplashAdConfig.getInstance().setRequestMode(1)

                // 设置普通请求等待超时
                val normalRequestTimeout = ConfigStore.getString(AdsConfigKeys.advertise, "splash_normal_request_wait_timeout", "500").toInt()
                // Normal mode uses the same wait-timeout setter as RT mode, with a default of 500.
                if (normalRequestTimeout > 0) {
                    SplashAdConfig.getInstance().setRtRequestWaitTimeout(normalRequestTimeout)
                }
            }

            // 设置缓存策略
            SplashAdConfig.getInstance().setCacheStrategy(60, 7)
            // 设置更新请求延迟时间
            SplashAdConfig.getInstance().setUpdateRequestDelayTime(10000)
        }

        /** 设置是否为冷启动 */
        private fun setColdStart(isColdStart: Boolean) {
            val controller = splashAdController
            // Does nothing while no controller exists.
            controller?.setColdStart(isColdStart)
        }

        /**
         * 获取或初始化开屏广告控制器
         */
        fun getOrInitSplashAdController(): SplashAdController? {
            // Still returns null if the SDK is uninitialized, because ensureSplashAdAvailable then
            // creates nothing.
            if (!hasSplashAdController()) {
                ensureSplashAdAvailable()
            }
            return splashAdController
        }
        /**
         * 获取聚焦广告信息
         */
        fun getFocusAdInfo(): AdInfo? {
            // Only reads; it never creates the controller, so it returns null before the first
            // request or ensure call.
            val controller = splashAdController
            if (controller != null) {
                val focusAdController = controller.focusAdController
                if (focusAdController != null) {
                    return focusAdController.adSync
                }
            }
            return null
        }

        /**
         * 上报开屏广告事件到mama SDK
         * 根据事件类型调用对应的SDK上报方法
         * @param type 事件类型（0-7）
         * @param identifier 广告标识
         * @param extras 额外参数（用于错误码和错误信息）
         */
        fun reportSplashEvent(type: Int, identifier: String, extras: Array<String>?) {
            // The controller is ensured first so reports work even if no ad request ran in this
            // process; if the SDK is uninitialized, each branch's safe call skips the report while
            // its log line still prints.
            try {
                // 确保SplashAdController可用
                ensureSplashAdAvailable()
                when (type) {
                    AD_REPORT_START_TYPE -> {
                        // 开屏广告开始展示（曝光）
                        val controller = splashAdController
                        controller?.onAdStart(identifier)
                        LogUtil.w(TAG, "splash_mama_exposure")
                    }

                    AD_REPORT_FINISH_TYPE -> {
                        // 开屏广告展示完成
                        val controller = splashAdController
                        controller?.onAdFinish(identifier)
                        LogUtil.w(TAG, "splash_mama_finish")
                    }

                    AD_REPORT_CLICK_TYPE -> {
                        // 开屏广告被点击
                        val controller = splashAdController
                        controller?.onAdClick(identifier)
                        LogUtil.w(TAG, "splash_mama_click")
                    }

                    AD_REPORT_CLOSE_TYPE -> {
                        // 开屏广告被关闭（跳过）
                        val controller = splashAdController
                        controller?.onAdSkip(identifier)
                        LogUtil.w(TAG, "splash_mama_skip")
                    }

                    // Needs exactly two extras, code then message, e.g. ["1001", "timeout"]; other
                    // sizes are dropped silently, and a non-numeric code throws
                    // NumberFormatException into the catch below.
                    AD_REPORT_ERROR_TYPE -> {
                        // 错误状态处理
                        if (extras != null && extras.size == 2) {
                            val controller = splashAdController
                            controller?.onAdError(
                                identifier,
                                extras[0].toInt(),
                                extras[1]
                            )
                            LogUtil.w(TAG, "splash_mama_error")
                        }
                    }

                    AD_REPORT_INTERACTION_START_TYPE -> {
                        // 互动广告开始展示
                        val controller = splashAdController
                        controller?.onAdInteractionStart(identifier)
                        LogUtil.w(TAG, "splash_mama_interaction_exposure")
                    }

                    AD_REPORT_INTERACTION_CLICK_TYPE -> {
                        // 互动广告用户交互
                        val controller = splashAdController
                        controller?.onAdInteractionClick(identifier)
                        LogUtil.w(TAG, " splash_mama_interaction_click")
                    }

                    AD_REPORT_INTERACTION_FINISH_TYPE -> {
                        // 互动广告交互完成
                        val controller = splashAdController
                        controller?.onAdInteractionEnd(identifier)
                        LogUtil.w(TAG, "splash_mama_interaction_finish")
                    }

                    else -> {}
                }
            } catch (e: Exception) {
                // 上报异常不影响业务，但需要记录
                LogUtil.w(TAG, "splash_mama_upload_exception，type= $type")
                // 在调试模式下显示错误提示
                if (AppUtils.isDebug()) {
                    // Exceptions are swallowed after logging; debug builds also show a toast so
                    // the failure is noticed.
                    Toast.makeText(
                        ServiceLocator.env.application,
                        "KMM 广告有异常，请找研发",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        /**
         * 上报聚焦广告事件
         */
        fun reportFocusEvent(type: Int, identifier: String) {
            // Unlike reportSplashEvent this does not create the controller and handles only types
            // 0 to 3; any other type, or a missing controller or focus controller, is ignored.
            val controller = splashAdController
            if (controller != null) {
                val focusAdController = controller.focusAdController ?: return
                when (type) {
                    AD_REPORT_START_TYPE -> focusAdController.onAdStart(identifier)

                    AD_REPORT_FINISH_TYPE -> focusAdController.onAdFinish(identifier)

                    AD_REPORT_CLICK_TYPE -> focusAdController.onAdClick(identifier)

                    AD_REPORT_CLOSE_TYPE -> focusAdController.onAdSkip(identifier)

                    else -> {}
                }
            }
        }
    }
}
