package unnamed

class SplashAdManager2 {
    // 初始化
    init {
        // Runs on every construction, so each new instance calls ensureSplashAdAvailable again.
        initSdk()
    }

    companion object {
        private val TAG = SplashAdManager2::class.simpleName
        private val typeCode1 = "1"
        private val typeCode2 = "2"

        val emptyAdData = AdRecord()
        val emptyAdInfo = AdConfig()

        private fun initSdk() {
            SplashAdManager.ensureSplashAdAvailable()
        }

        /**
         * 获取开屏广告数据
         * @param isFromColdLaunch 是否从冷启动获取广告
         * @param onSuccess 获取成功信息
         * @param onError 获取失败信息
         */
        fun requestSplash(
            isFromColdLaunch: Boolean,
            onSuccess: ((adRecord: AdRecord) -> Unit)?,
            onError: ((errMsg: ErrorInfo) -> Unit)?
        ) {
            LogUtil4.i(TAG, "MmAdController ready getMmSplashAds, isFromColdLaunch = $isFromColdLaunch")
            // Both callbacks may be null and are passed on unchanged.
            SplashAdManager.requestSplashAd(isFromColdLaunch, onSuccess, onError)
        }

        /**
         * 从 AdConfig 转换为 AdRecord
         * @param adConfig 广告数据
         * @return 开屏广告数据
         */
        fun convertToAdData(adConfig: AdConfig?): AdRecord {
            // 空广告
            if (adConfig == null) {
                // This is the one shared instance, so callers must not modify it; isCacheEmpty
                // checks against it.
                return emptyAdData
            }

            val adRecord = AdRecord()
            val adInfo = AdInfo2()
            adInfo.dspName = adConfig.vendorName
            adInfo.identifier = adConfig.identifier
            adInfo.title = adConfig.mainTitle
            adInfo.image = adConfig.subTitle
            adInfo.video = adConfig.subTitle
            adInfo.splashMime = adConfig.splashMime
            // templateId 不为 0 时设置主素材
            if (adConfig.templateId != 0) {
                val nfInfo = NfInfo()
                // The id is stored as a decimal string, e.g. 12 becomes "12"; when it is 0,
                // mainMaterial is not set at all.
                nfInfo.setNfId(adConfig.templateId.toString())
                adInfo.mainMaterial = nfInfo
            }
            adInfo.landing = adConfig.items
            adInfo.displayType = adConfig.duration
            adInfo.rsUrl = adConfig.rsUrl

            adRecord.extraData = adConfig.extra

            adRecord.setConfig(adInfo)
            adRecord.adsDataSource = "alimama"
            return adRecord
        }

        fun isCacheEmpty(adRecord: AdRecord?): Boolean {
            // A null record and the emptyAdData placeholder are both treated as no ad.
            return adRecord == null || adRecord == emptyAdData
        }
    }
}
