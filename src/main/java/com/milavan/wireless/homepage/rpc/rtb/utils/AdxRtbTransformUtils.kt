/*
 * Turns splash ad DTOs, from the RTB response or from stored prefetch JSON, into display-ready
 * form, and classifies them by template, ad source and priority. fillSplashAdDetails copies
 * adItemDetail values onto MaterialContentMapper, finds cached video files in the prefetch
 * directory, and picks the duration and MIME type. getPrefetchSplashAd is the fallback path when
 * the request gave null or EMPTY_AD. It walks the stored prefetch entries, keeps only those whose
 * uniqueKey and time window check out, and hands each to one of four transforms chosen by
 * template. Every template predicate matches on either the template code or its id string, and the
 * priority helpers fall back to a config-provided default list.
 */
package com.milavan.wireless.homepage.rpc.rtb.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.milavan.log.MilavanLog
import com.milavan.wireless.ads.util.AdsEventReporter
import com.milavan.wireless.ads.util.YLHSplashManager
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager
import com.milavan.wireless.homepage.rpc.rtb.CnRtbAdController
import com.milavan.wireless.homepage.splash.csj.CsjSplashAdsManager
import com.milavan.wireless.homepage.view.util.AdsUtil
import com.milavan.wireless.mtop.datamodel.MaterialContentMapper
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO
import com.milavan.wireless.mtop.datamodel.Template
import java.io.File

/**
 * AdxRtb数据转换Util
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
class AdxRtbTransformUtils {

    /**
     * Every member lives in the companion, so Kotlin callers use
     * AdxRtbTransformUtils.fillSplashAdDetails(...) and the other methods directly, and no
     * instance of the outer class is ever needed.
     */
    companion object {
        // Java callers reach the companion as INSTANCE
        @JvmField val INSTANCE = this


        /**
         * Mutates the given DTO in place and returns that same reference. If the DTO, its
         * materialContentMapper or its adItemDetail is null, nothing is changed and the argument
         * comes back as is. adItemDetail supplies the values and materialContentMapper receives
         * them.
         */
        fun fillSplashAdDetails(splashAdBean: SplashAdsDTO?): SplashAdsDTO? {
            if (splashAdBean?.materialContentMapper != null && splashAdBean.materialContentMapper.adItemDetail != null) {
                // Stores the bare-video check in the companion field isVideo. Each call overwrites
                // it, and it is read back only further down this same method.
                isVideo = isSplashVideoTemplate(splashAdBean)
                var hasPreFetchVideo = false
                if (isVideo) {
                    val videoId =
                        splashAdBean.materialContentMapper.adItemDetail.videoId
                    // The file lookup runs only for a bare-video template with a non-empty
                    // videoId. On a match, findPrefetchedFile also writes the file's absolute path
                    // into materialContentMapper.video.
                    if (videoId != null && !TextUtils.isEmpty(videoId)) {
                        hasPreFetchVideo = findPrefetchedFile(splashAdBean.materialContentMapper, videoId, true)
                    }
                }
                // linkUrl, urlScheme and skipDesc are copied only when non-empty, so a null or
                // empty value in adItemDetail leaves whatever the mapper already held.
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.linkUrl)) {
                    splashAdBean.materialContentMapper.linkUrl =
                        splashAdBean.materialContentMapper.adItemDetail.linkUrl
                }
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.urlScheme)) {
                    splashAdBean.materialContentMapper.urlScheme =
                        splashAdBean.materialContentMapper.adItemDetail.urlScheme
                }
                // Unlike the copies around it, showTag is always overwritten, and a null showTag
                // becomes false.
                splashAdBean.materialContentMapper.showTag =
                    splashAdBean.materialContentMapper.adItemDetail.showTag == true
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.skipDesc)) {
                    splashAdBean.materialContentMapper.skipDesc =
                        splashAdBean.materialContentMapper.adItemDetail.skipDesc
                }

                // The video duration is used only when the template is bare video and its file is
                // cached; an uncached video falls through to the image branch. Example: bare
                // video, cached, videoDuration "6000" gives 6000. The same ad uncached, with
                // duration null, gives DEFAULT_IMAGE_DURATION, 3000.
                if (isVideo && hasPreFetchVideo) {
                    if (splashAdBean.materialContentMapper.adItemDetail.videoDuration != null) {
                        if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.videoDuration)) {
                            // toInt throws NumberFormatException on a non-numeric string, and no
                            // catch surrounds it in this method.
                            splashAdBean.materialContentMapper.duration =
                                (splashAdBean.materialContentMapper.adItemDetail.videoDuration ?: "").toInt()
                        } else {
                            // An empty videoDuration, like a null one below, gives
                            // DEFAULT_VIDEO_DURATION, 5000.
                            setDefaultVideoDuration(splashAdBean.materialContentMapper)
                        }
                    } else {
                        setDefaultVideoDuration(splashAdBean.materialContentMapper)
                    }
                } else {
                    // Image templates, other templates and uncached videos all take their length
                    // from duration, defaulting to DEFAULT_IMAGE_DURATION (3000) when it is null
                    // or empty.
                    if (splashAdBean.materialContentMapper.adItemDetail.duration != null) {
                        if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.duration)) {
                            splashAdBean.materialContentMapper.duration =
                                (splashAdBean.materialContentMapper.adItemDetail.duration ?: "").toInt()
                        } else {
                            setDefaultImageDuration(splashAdBean.materialContentMapper)
                        }
                    } else {
                        setDefaultImageDuration(splashAdBean.materialContentMapper)
                    }
                }

                // showContentUrl becomes the image. For an uncached bare video this is the picture
                // that is shown, since splashMime is set to image below.
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.showContentUrl)) {
                    splashAdBean.materialContentMapper.image =
                        splashAdBean.materialContentMapper.adItemDetail.showContentUrl
                }
                // source mirrors adSource so that readers of source see the same value. It is left
                // untouched when adSource is empty.
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adSource)) {
                    splashAdBean.materialContentMapper.source =
                        splashAdBean.materialContentMapper.adSource
                }
                // A non-empty interactionType replaces splash_template with a new Template, and
                // nf_id is the only field set on it here. An empty interactionType keeps the
                // existing template.
                if (!TextUtils.isEmpty(splashAdBean.materialContentMapper.adItemDetail.interactionType)) {
                    val template = Template()
                    template.nf_id =
                        splashAdBean.materialContentMapper.adItemDetail.interactionType
                    splashAdBean.materialContentMapper.splash_template = template
                }
                // MIME choice: bare video with a cached file gives video, and bare video without
                // one gives image. fly_splash_picture gives image, and any other template keeps
                // the splashMime it arrived with.
                if (isVideo) {
                    if (hasPreFetchVideo) {
                        //视频有预缓存，使用预缓存视频
                        splashAdBean.materialContentMapper.splashMime = MIME_VIDEO
                    } else {
                        splashAdBean.materialContentMapper.splashMime = MIME_IMAGE
                    }
                } else {
                    if (isFlySplashPicture(splashAdBean)) {
                        splashAdBean.materialContentMapper.splashMime = MIME_IMAGE
                    }
                }
                // This is set from topViewTag alone. The isTopViewTemplate method below
                // additionally requires the bare-video or fly-splash-picture template.
                splashAdBean.isTopViewTemplate =
                    splashAdBean.materialContentMapper.adItemDetail.topViewTag == true
            }
            return splashAdBean
        }

        /**
         * Passes a null mapper, so findPrefetchedFile only reports whether a matching "success_"
         * file exists and writes no path.
         */
        fun hasLocalResource(resourceId: String): Boolean {
            return findPrefetchedFile(null, resourceId, null)
        }

        // The ad's video (by its videoId) has a prefetched "success_" file.
        fun isVideoCached(splashDTO: SplashAdsDTO?): Boolean {
            val videoId = splashDTO?.materialContentMapper?.adItemDetail?.videoId
            // The !! is reached only after TextUtils.isEmpty returned false, which rules out null
            // as well as the empty string.
            return !TextUtils.isEmpty(videoId) && hasLocalResource(videoId!!)
        }

        // The interaction type (template nf_id) of a plain click-through splash.
        fun getClickInteractionType(): String = "160"

        /**
         * Scans the flat listing of CnRtbAdController.prefetchFileDir for a file named like
         * "success_<id>.<ext>". Example: "success_abc.mp4" splits on "success_" into "" and
         * "abc.mp4", and the part before the first dot, "abc", must equal the id. Returns true on
         * the first match; File.listFiles gives no ordering guarantee, so when several files
         * match, which path gets written is not fixed.
         */
        private fun findPrefetchedFile(
            materialContentMapper: MaterialContentMapper?,
            videoId: String,
            isVideoResource: Boolean?
        ): Boolean {
            // An empty id returns false before touching the disk. This lets callers pass imageId
            // ?: "" without a separate null check.
            if (videoId.isEmpty()) {
                return false
            }
            // If the directory is missing or is not a directory, the method falls through to
            // false.
            val file = File(CnRtbAdController.prefetchFileDir)
            if (file.exists() && file.isDirectory) {
                val files = file.listFiles()
                for (subFile in files) {
                    if (subFile.isFile && !TextUtils.isEmpty(subFile.name)) {
                        // Only names containing "success_" are candidates. Splitting such a name
                        // on it always yields at least two parts, so splits[1] exists.
                        if (subFile.name.contains("success_")) {
                            val splits = subFile.name.split("success_")
                            // The text after "success_" must carry an extension: "success_abc"
                            // with no dot never matches, even for id "abc".
                            if (splits[1].contains(".")) {
                                if (TextUtils.equals(splits[1].split(".")[0], videoId)) {
                                    if (materialContentMapper != null) {
                                        // isVideoResource true writes the video path; false or
                                        // null writes the image path.
                                        if (isVideoResource == true) {
                                            materialContentMapper.video = subFile.absolutePath
                                        } else {
                                            materialContentMapper.image = subFile.absolutePath
                                        }
                                    }
                                    return true
                                }
                            }
                        }
                    }
                }
            }
            return false
        }

        fun isTopViewTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // Requires topViewTag to be true and a bare-video or fly-splash-picture template. The
            // tag on any other template gives false.
            return splashAdBean?.materialContentMapper?.adItemDetail?.topViewTag == true && (
                    isSplashVideoTemplate(splashAdBean) || isFlySplashPicture(splashAdBean))
        }

        /**
         * An ad of the RTB answer: its material names the template it is drawn with. An ad a
         * third-party SDK serves directly carries no template.
         */
        fun isRtbAds(splashAdBean: SplashAdsDTO?): Boolean {
            return splashAdBean?.materialContentMapper?.let {
                !TextUtils.isEmpty(it.templateCode) || !TextUtils.isEmpty(it.templateId)
            } ?: false
        }

        fun isTopViewDisabled(splashAdBean: SplashAdsDTO?): Boolean {
            // A null DTO, mapper, detail or flag each give false.
            return splashAdBean?.materialContentMapper?.adItemDetail?.topViewDisabled == true
        }


        //判断模板是否为裸视频模板
        fun isSplashVideoTemplate(splashDTO: SplashAdsDTO?): Boolean {
            if (splashDTO == null || splashDTO.materialContentMapper == null) {
                return false
            }
            // Either the code or the id is enough: a mapper with templateCode null and templateId
            // "14" matches.
            return TextUtils.equals(
                splashDTO.materialContentMapper.templateCode,
                TEMPLATE_CODE_SPLASH_VIDEO
            ) || TextUtils.equals(
                splashDTO.materialContentMapper.templateId,
                TEMPLATE_ID_SPLASH_VIDEO
            )
        }

        fun isVideoAd(splashDTO: SplashAdsDTO?): Boolean {
            // splashMime is set by fillSplashAdDetails and the prefetch transforms, so before
            // those run this reflects only the parsed data.
            return TextUtils.equals(splashDTO?.materialContentMapper?.splashMime, MIME_VIDEO)
        }

        // adSource "22": prefetch when it carries the preload server-bidding template
        fun isS2sBiddingPrefetch(splashDTO: SplashAdsDTO?): Boolean {
            return isPreloadBidding22Ad(splashDTO)
        }

        // adSource "21": prefetch when it carries the Tencent preload template
        fun isServerBiddingPrefetch(splashDTO: SplashAdsDTO?): Boolean {
            return isTencentPreloadTemplate(splashDTO)
        }

        //判断广告是否包含视频
        fun hasVideo(splashDTO: SplashAdsDTO?): Boolean {
            if (splashDTO == null || splashDTO.materialContentMapper == null) {
                return false
            }
            // video holds a path once findPrefetchedFile has matched a video file, or otherwise
            // whatever the parsed data carried.
            return !TextUtils.isEmpty(splashDTO.materialContentMapper.video)
        }

        const val INVALID_PRELOADED_ADS = "invalid_preloaded_ads"

        /**
         * Each template comes as a code/id pair, and every predicate in this file accepts a match
         * on either member of the pair.
         */
        const val TEMPLATE_CODE_FLY_SPLASH_PICTURE = "fly_splash_picture"
        const val TEMPLATE_ID_FLY_SPLASH_PICTURE = "3"
        const val TEMPLATE_CODE_SPLASH_PRELOAD_VIDEO = "splash_preload_video"
        const val TEMPLATE_ID_SPLASH_PRELOAD_VIDEO = "13"
        const val TEMPLATE_CODE_SPLASH_VIDEO = "splash_video"//裸视频
        const val TEMPLATE_ID_SPLASH_VIDEO = "14"//裸视频
        const val TEMPLATE_CODE_COMPLETE_PRELOAD_VIDEO = "complete_splash_preload_video"
        const val TEMPLATE_ID_COMPLETE_PRELOAD_VIDEO = "21"

        const val TEMPLATE_CODE_COMPLETE_PRELOAD_IMAGE = "complete_splash_preload_image"
        const val TEMPLATE_ID_COMPLETE_PRELOAD_IMAGE = "24"

        const val TEMPLATE_CODE_SDK_SERVER_BIDDING = "sdk_server_bidding_ad"
        const val TEMPLATE_ID_SDK_SERVER_BIDDING = "28"
        const val TEMPLATE_CODE_PRELOAD_SDK_SERVER_BIDDING = "preload_sdk_server_bidding_ad"
        const val TEMPLATE_ID_PRELOAD_SDK_SERVER_BIDDING = "30"

        const val MIME_IMAGE = "image"
        const val MIME_VIDEO = "video"

        /**
         * Fallback display lengths written straight into MaterialContentMapper.duration. They
         * share the unit of the parsed duration strings they stand in for.
         */
        const val DEFAULT_VIDEO_DURATION = 5000
        const val DEFAULT_IMAGE_DURATION = 3000


        private fun setDefaultVideoDuration(materialContentMapper: MaterialContentMapper) {
            materialContentMapper.duration = DEFAULT_VIDEO_DURATION
        }

        private fun setDefaultImageDuration(materialContentMapper: MaterialContentMapper) {
            materialContentMapper.duration = DEFAULT_IMAGE_DURATION
        }

        fun shouldUseImageWithoutCache(splashDTO: SplashAdsDTO?): Boolean {
            // Any missing link in the chain, or a null flag, gives true.
            return splashDTO?.materialContentMapper?.adItemDetail?.useImageWithoutCache ?: true
        }


        //判断广告是否为预加载广告
        fun isCompletePreloadAd(splashAdBean: SplashAdsDTO?): Boolean {
            // Differs from isPreloadAd: this checks only the complete_* video and image templates,
            // and for those two it does not need adItemDetail. isPreloadAd also accepts
            // splash_preload_video.
            return isCompletePreloadVideoTemplate(splashAdBean) ||
                    isCompletePreloadImageTemplate(splashAdBean) ||
                    isTencentPreloadTemplate(splashAdBean) || isPreloadBidding22Ad(splashAdBean)
        }

        //判断广告是否为预加载视频模板
        fun isCompletePreloadVideoTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            if (splashAdBean == null) {
                return false
            } else if (splashAdBean.materialContentMapper == null) {
                return false
            }
            return TextUtils.equals(
                splashAdBean.materialContentMapper.templateCode,
                TEMPLATE_CODE_COMPLETE_PRELOAD_VIDEO
            ) || TextUtils.equals(
                splashAdBean.materialContentMapper.templateId,
                TEMPLATE_ID_COMPLETE_PRELOAD_VIDEO
            )
        }

        //判断广告是否为预加载图片模板
        fun isCompletePreloadImageTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            if (splashAdBean == null) {
                return false
            } else if (splashAdBean.materialContentMapper == null) {
                return false
            }
            return TextUtils.equals(
                splashAdBean.materialContentMapper.templateCode,
                TEMPLATE_CODE_COMPLETE_PRELOAD_IMAGE
            ) || TextUtils.equals(
                splashAdBean.materialContentMapper.templateId,
                TEMPLATE_ID_COMPLETE_PRELOAD_IMAGE
            )
        }

        //判断广告是否为预加载模板
        fun isPreloadAd(splashAdBean: SplashAdsDTO?): Boolean {
            // Also counts the splash_preload_video template, which isCompletePreloadAd does not.
            // Its video and image checks return false when adItemDetail is null.
            return isPreloadVideoTemplate(splashAdBean) || isPreloadImageTemplate(splashAdBean) ||
                    isTencentPreloadTemplate(splashAdBean) || isPreloadBidding22Ad(splashAdBean)
        }

        //判断广告是否为预加载视频模板
        fun isPreloadVideoTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // A null adItemDetail gives false even when the template matches.
            if (splashAdBean == null || splashAdBean.materialContentMapper == null || splashAdBean.materialContentMapper.adItemDetail == null) {
                return false
            }
            // Matches any of four values, two codes and two ids, covering both
            // splash_preload_video and complete_splash_preload_video.
            return (TextUtils.equals(
                splashAdBean.materialContentMapper.templateCode,
                TEMPLATE_CODE_SPLASH_PRELOAD_VIDEO
            )
                    || TextUtils.equals(
                splashAdBean.materialContentMapper.templateCode,
                TEMPLATE_CODE_COMPLETE_PRELOAD_VIDEO
            ) ||
                    TextUtils.equals(
                        splashAdBean.materialContentMapper.templateId,
                        TEMPLATE_ID_SPLASH_PRELOAD_VIDEO
                    )) || TextUtils.equals(
                splashAdBean.materialContentMapper.templateId,
                TEMPLATE_ID_COMPLETE_PRELOAD_VIDEO
            )
        }

        //判断广告是否为预加载图片模板
        fun isPreloadImageTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // Same template pair as isCompletePreloadImageTemplate, with the extra requirement
            // that adItemDetail is present.
            return (splashAdBean != null && splashAdBean.materialContentMapper != null && splashAdBean.materialContentMapper.adItemDetail != null) &&
                    (TextUtils.equals(
                        splashAdBean.materialContentMapper.templateCode,
                        TEMPLATE_CODE_COMPLETE_PRELOAD_IMAGE
                    ) ||
                            TextUtils.equals(
                                splashAdBean.materialContentMapper.templateId,
                                TEMPLATE_ID_COMPLETE_PRELOAD_IMAGE
                            ))
        }

        //判断广告是否为腾讯开屏预加载模板
        fun isTencentPreloadTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // The code and id are inline literals rather than companion constants. A null
            // adItemDetail gives false even when the template matches.
            return (splashAdBean != null && splashAdBean.materialContentMapper != null && splashAdBean.materialContentMapper.adItemDetail != null) && (
                    TextUtils.equals(
                        splashAdBean.materialContentMapper.templateCode,
                        "preload_cn_tencent_sdk_ad"
                    ) || TextUtils.equals(
                        splashAdBean.materialContentMapper.templateId,
                        "26"
                    )
                    )
        }

        //判断广告是否为腾讯开屏模板
        fun isTencentTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // Same shape as isTencentPreloadTemplate, matching the non-preload code or id; it also
            // needs adItemDetail.
            return (splashAdBean != null && splashAdBean.materialContentMapper != null && splashAdBean.materialContentMapper.adItemDetail != null) &&
                    (TextUtils.equals(
                        splashAdBean.materialContentMapper.templateCode,
                        "cn_tencent_sdk_ad"
                    ) || TextUtils.equals(
                        splashAdBean.materialContentMapper.templateId,
                        "23"
                    )
                            )
        }

        fun isSdkPreloadAd(splashAdBean: SplashAdsDTO?): Boolean {
            // True for adSource "22" combined with either the plain or the preload SDK
            // server-bidding template.
            return isBidding22Ad(splashAdBean) || isPreloadBidding22Ad(splashAdBean)
        }

        fun isBidding22Ad(splashAdBean: SplashAdsDTO?): Boolean {
            return isAdSource22(splashAdBean) && isSdkServerBiddingTemplate(splashAdBean)
        }

        fun isBidding162Ad(splashAdBean: SplashAdsDTO?): Boolean {
            // Pairs adSource "162" with the plain SDK server-bidding template only; no preload
            // variant is checked for it.
            return isAdSource162(splashAdBean) && isSdkServerBiddingTemplate(splashAdBean)
        }

        fun isPreloadBidding22Ad(splashAdBean: SplashAdsDTO?): Boolean {
            return isAdSource22(splashAdBean) && isPreloadSdkServerBiddingTemplate(splashAdBean)
        }

        private fun isSdkServerBiddingTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            // A null DTO or mapper makes the let skip, and the elvis turns that into false.
            return splashAdBean?.materialContentMapper?.let {
                TextUtils.equals(it.templateCode, TEMPLATE_CODE_SDK_SERVER_BIDDING) ||
                        TextUtils.equals(it.templateId, TEMPLATE_ID_SDK_SERVER_BIDDING)
            } ?: false
        }

        private fun isPreloadSdkServerBiddingTemplate(splashAdBean: SplashAdsDTO?): Boolean {
            return splashAdBean?.materialContentMapper?.let {
                TextUtils.equals(
                    it.templateCode,
                    TEMPLATE_CODE_PRELOAD_SDK_SERVER_BIDDING
                ) ||
                        TextUtils.equals(
                            it.templateId,
                            TEMPLATE_ID_PRELOAD_SDK_SERVER_BIDDING
                        )
            } ?: false
        }

        fun isAdSource22(splashAdBean: SplashAdsDTO?): Boolean {
            // The literal is never null, so a missing adSource compares unequal and gives false.
            return TextUtils.equals(splashAdBean?.materialContentMapper?.adSource, "22")
        }

        fun isAdSource162(splashAdBean: SplashAdsDTO?): Boolean {
            return TextUtils.equals(splashAdBean?.materialContentMapper?.adSource, "162")
        }

        //判断模板是否为全屏图片模板
        fun isFlySplashPicture(splashDTO: SplashAdsDTO?): Boolean {
            if (splashDTO == null) {
                return false
            } else if (splashDTO.materialContentMapper == null) {
                return false
            }
            return TextUtils.equals(
                splashDTO.materialContentMapper.templateCode,
                TEMPLATE_CODE_FLY_SPLASH_PICTURE
            ) || TextUtils.equals(
                splashDTO.materialContentMapper.templateId,
                TEMPLATE_ID_FLY_SPLASH_PICTURE
            )
        }

        /**
         * Written on each fillSplashAdDetails call and read only inside it. Being a companion
         * field, one value is shared by every caller.
         */
        private var isVideo: Boolean = false

        //是否为广点通sdk开屏广告
        fun isTencentAd(splashBeanDTO: SplashAdsDTO?): Boolean {
            // True for either the preload or the plain variant.
            return isTencentPreloadTemplate(splashBeanDTO) || isTencentTemplate(splashBeanDTO)
        }

        fun getSdkAdLoadToken(spashDTO: SplashAdsDTO?): String {
            if (spashDTO != null) {
                if (spashDTO.materialContentMapper != null) {
                    val adItemDetail = spashDTO.materialContentMapper.adItemDetail
                    // A null or empty token yields "", so callers always get a non-null string and
                    // test it for emptiness.
                    if (adItemDetail != null && adItemDetail.sdkAdLoadToken != null && !TextUtils.isEmpty(
                            adItemDetail.sdkAdLoadToken
                        )
                    ) {
                        return adItemDetail.sdkAdLoadToken ?: ""
                    }
                }
            }
            return ""
        }

        fun hasOnlyUniqueKey(splashAdBean: SplashAdsDTO?): Boolean {
            if (splashAdBean == null) {
                return false
            } else if (splashAdBean.materialContentMapper == null) {
                return false
            }
            // Matches a mapper with neither templateCode nor templateId but with a non-empty
            // uniqueKey. Such a mapper is never an RTB ad by isRtbAds.
            return TextUtils.isEmpty(splashAdBean.materialContentMapper.templateCode) &&
                    TextUtils.isEmpty(splashAdBean.materialContentMapper.templateId) &&
                    !TextUtils.isEmpty(splashAdBean.materialContentMapper.uniqueKey)
        }

        //原始开屏实例正常情况下都不为空，且走预缓存配置策略，只有类型不可用时，才使用预缓存的
        //即当前只包含预缓存文件，预缓存文件如果包含合法可用的素材，则使用预缓存开屏广告文件
        fun getPrefetchSplashAd(sourceSplashAdbean: SplashAdsDTO?, isTimeout: Boolean): SplashAdsDTO? {
            // A real ad from the request always wins. Prefetched data is consulted only when the
            // source is null or the EMPTY_AD placeholder. Both comparisons use equals().
            if (sourceSplashAdbean != null && sourceSplashAdbean != CnRtbAdController.EMPTY_AD) {
                // Only the log text differs between these branches; either way the source ad is
                // returned untouched.
                if (sourceSplashAdbean.materialContentMapper == null || TextUtils.isEmpty(
                        sourceSplashAdbean.materialContentMapper.adSource
                    )
                ) {
                    AdsUtil.reportSplashLog(
                        "ads data is not empty ads",
                        false, null, null
                    )
                } else {
                    AdsUtil.reportSplashLog(
                        "ads data is not empty ads, ads source = ${sourceSplashAdbean.materialContentMapper.adSource}",
                        false, null, null
                    )
                }
                return sourceSplashAdbean
            }
            // The "splash_uniquekey_id" key in preFetchedData gates the whole lookup, and without
            // it no prefetched entry is read.
            if (!AdsEventReporter
                    .preFetchedData.containsKey("splash_uniquekey_id")
            ) {
                AdsUtil.reportSplashLog(
                    "empty adx splash not transform，prefetch sp is empty，is timeout = $isTimeout",
                    false, null, null
                )
                return sourceSplashAdbean
            }
            // Candidate names are tried in list order, and the first one that parses, matches and
            // transforms wins.
            val assetFiles =
                AdsEventReporter.getAssetsPreFetchDataNames()
            if (assetFiles.isEmpty()) {
                AdsUtil.reportSplashLog(
                    "empty adx splash not transform，prefetch file is empty，is timeout = $isTimeout",
                    false, null, null
                )
                return sourceSplashAdbean
            }
            val size = assetFiles.size
            for (i in 0 until size) {
                val fileName = assetFiles[i]
                // Before parsing, a name must also be a key of preFetchedData, carry non-empty
                // JSON, and be absent from preFetchedTimeoutCacheKeys.
                if (AdsEventReporter.preFetchedData.containsKey(fileName)) {
                    val jsonAdData =
                        AdsEventReporter.getAssetsPrefetchData(fileName)
                    if (!TextUtils.isEmpty(jsonAdData) && !AdsEventReporter
                            .preFetchedTimeoutCacheKeys.contains(fileName)
                    ) {
                        try {
                            // fastjson parsing and the transforms below share this try. A parse
                            // error, a non-numeric duration or a malformed time throws into the
                            // catch, which logs it and moves on to the next name.
                            var prefetchSplashBeanDTO: SplashAdsDTO? =
                                JSON.parseObject(jsonAdData, SplashAdsDTO::class.java)
                            // The entry is used only when its mapper's uniqueKey equals the file
                            // name it was stored under, and the current time falls inside its
                            // start/end window.
                            if (prefetchSplashBeanDTO != null && prefetchSplashBeanDTO.materialContentMapper != null
                                && TextUtils.equals(
                                    fileName,
                                    prefetchSplashBeanDTO.materialContentMapper.uniqueKey
                                )
                                && isWithinCompleteTimeWindow(prefetchSplashBeanDTO)
                            ) {
                                //预加载模板，直接截取预加载的内容
                                prefetchSplashBeanDTO =
                                    if (isCompletePreloadVideoTemplate(prefetchSplashBeanDTO)) {
                                        // Templates are tried in a fixed order: complete video,
                                        // complete image, isTencentPreloadTemplate, then
                                        // isPreloadBidding22Ad. The first match picks the
                                        // transform, and no match yields the source ad.
                                        transformPrefetchVideo(
                                            prefetchSplashBeanDTO,
                                            sourceSplashAdbean
                                        )
                                    } else if (isCompletePreloadImageTemplate(
                                            prefetchSplashBeanDTO
                                        )
                                    ) {
                                        transformPrefetchImage(
                                            prefetchSplashBeanDTO,
                                            sourceSplashAdbean
                                        )
                                    } else if (isTencentPreloadTemplate(prefetchSplashBeanDTO)) {
                                        transformPrefetchYlh(
                                            prefetchSplashBeanDTO,
                                            sourceSplashAdbean
                                        )
                                    } else if (isPreloadBidding22Ad(prefetchSplashBeanDTO)) {
                                        transformPrefetchCsj(
                                            prefetchSplashBeanDTO,
                                            sourceSplashAdbean
                                        )
                                    } else {
                                        sourceSplashAdbean
                                    }

                                // Each transform signals failure by returning the source
                                // reference. A result different from the source therefore means
                                // the prefetched DTO was accepted; otherwise the loop continues
                                // with the next name.
                                if (prefetchSplashBeanDTO != sourceSplashAdbean) {
                                    val eventData = HashMap<String, String>()
                                    // isTimeout is reported as "1" or "0".
                                    eventData["isTimeout"] = if (isTimeout) "1" else "0"
                                    if (prefetchSplashBeanDTO?.materialContentMapper != null) {
                                        if (!TextUtils.isEmpty(prefetchSplashBeanDTO.materialContentMapper.splashMime)) {
                                            eventData["splashMime"] =
                                                prefetchSplashBeanDTO.materialContentMapper.splashMime
                                        } else {
                                            // transformPrefetchYlh and transformPrefetchCsj set no
                                            // splashMime, so their ads report the parsed value, or
                                            // "ylh" when that is empty.
                                            eventData["splashMime"] = "ylh"
                                        }
                                        if (!TextUtils.isEmpty(prefetchSplashBeanDTO.materialContentMapper.source)) {
                                            eventData["source"] =
                                                prefetchSplashBeanDTO.materialContentMapper.source
                                        } else {
                                            eventData["source"] = ""
                                        }
                                    } else {
                                        eventData["splashMime"] = ""
                                        eventData["source"] = ""

                                    }
                                    AdsUtil.reportSplashLog(
                                        "empty adx splash has transform prefetch",
                                        true,
                                        "transform_prefetch_adx",
                                        eventData
                                    )
                                    return prefetchSplashBeanDTO
                                }
                            }
                        } catch (e: Exception) {
                            // The exception stays inside this iteration, so one bad entry does not
                            // stop the remaining names from being tried.
                            TryCatchExceptionHandler.process(
                                e,
                                "com/milavan/wireless/homepage/rpc/rtb/utils/AdxRtbTransformUtils\$Companion",
                                "",
                                "hasCompleteDataPrefetchVideo",
                                0
                            )
                            MilavanLog.e(
                                TAG,
                                "has complete data, but data parse error，error msg = ${e.message}"
                            )
                        }
                    }
                }
            }
            // Reached when no name produced an accepted transform. The source, which is null or
            // EMPTY_AD at this point, is returned.
            AdsUtil.reportSplashLog(
                "empty adx splash not transform，prefetch size = ${assetFiles.size}",
                false, null, null
            )
            return sourceSplashAdbean
        }

        //使用预缓存的资源，覆盖原始的广告数据
        private fun transformPrefetchVideo(
            prefetchSplashBeanDTO: SplashAdsDTO,
            splashAdsDTO: SplashAdsDTO?
        ): SplashAdsDTO? {
            // The mapper is non-null here because getPrefetchSplashAd checked it before
            // dispatching.
            val prefetchVideoData =
                prefetchSplashBeanDTO.materialContentMapper.adItemDetail
            // Without a non-empty videoId the prefetched entry is not used, and the source comes
            // back.
            if (prefetchVideoData != null && prefetchVideoData.videoId != null && !TextUtils.isEmpty(
                    prefetchVideoData.videoId
                )
            ) {
                // Both lookups run, and each writes its own path field on a match, so the DTO may
                // end up with a video path, an image path, or both.
                val hasPreFetchVideo =
                    findPrefetchedFile(
                        prefetchSplashBeanDTO.materialContentMapper,
                        prefetchVideoData.videoId ?: "",
                        true
                    )
                // A null imageId becomes "", which findPrefetchedFile rejects at once.
                val hasPreFetchImage =
                    findPrefetchedFile(
                        prefetchSplashBeanDTO.materialContentMapper,
                        prefetchVideoData.imageId ?: "",
                        false
                    )
                // Either cached file is enough: a missing video with a cached image still yields a
                // usable ad, shown as an image.
                if (hasPreFetchVideo || hasPreFetchImage) {
                    if (!TextUtils.isEmpty(prefetchVideoData.linkUrl)) {
                        prefetchSplashBeanDTO.materialContentMapper.linkUrl =
                            prefetchVideoData.linkUrl
                    }
                    if (!TextUtils.isEmpty(prefetchVideoData.urlScheme)) {
                        prefetchSplashBeanDTO.materialContentMapper.urlScheme =
                            prefetchVideoData.urlScheme
                    }
                    prefetchSplashBeanDTO.materialContentMapper.showTag =
                        prefetchVideoData.showTag == true
                    if (!TextUtils.isEmpty(prefetchVideoData.skipDesc)) {
                        prefetchSplashBeanDTO.materialContentMapper.skipDesc =
                            prefetchVideoData.skipDesc
                    }
                    // Unlike fillSplashAdDetails, the duration comes from videoDuration even when
                    // only the image was found. Example: videoDuration null gives 5000 for an
                    // image-only result.
                    if (prefetchVideoData.videoDuration != null) {
                        if (!TextUtils.isEmpty(prefetchVideoData.videoDuration)) {
                            prefetchSplashBeanDTO.materialContentMapper.duration =
                                (prefetchVideoData.videoDuration ?: "").toInt()
                        } else {
                            setDefaultVideoDuration(prefetchSplashBeanDTO.materialContentMapper)
                        }
                    } else {
                        setDefaultVideoDuration(prefetchSplashBeanDTO.materialContentMapper)
                    }
                    if (!TextUtils.isEmpty(prefetchSplashBeanDTO.materialContentMapper.adSource)) {
                        prefetchSplashBeanDTO.materialContentMapper.source =
                            prefetchSplashBeanDTO.materialContentMapper.adSource
                    }
                    if (!TextUtils.isEmpty(prefetchVideoData.interactionType)) {
                        val template = Template()
                        template.nf_id = prefetchVideoData.interactionType
                        prefetchSplashBeanDTO.materialContentMapper.splash_template = template
                    }
                    // The MIME type follows which file was found, and the video is preferred when
                    // both exist.
                    if (hasPreFetchVideo) {
                        //视频有预缓存，使用预缓存视频
                        prefetchSplashBeanDTO.materialContentMapper.splashMime = MIME_VIDEO
                    } else {
                        prefetchSplashBeanDTO.materialContentMapper.splashMime = MIME_IMAGE
                    }
                    return prefetchSplashBeanDTO
                } else {
                    MilavanLog.i(
                        TAG,
                        "prefetch video ads, but prefetch video and image resource empty"
                    )
                    // Neither file is cached, so the source is returned and getPrefetchSplashAd
                    // tries the next name.
                    return splashAdsDTO
                }
            }
            return splashAdsDTO
        }


        private fun transformPrefetchImage(
            prefetchSplashBeanDTO: SplashAdsDTO,
            splashAdsDTO: SplashAdsDTO?
        ): SplashAdsDTO? {
            // Despite the local name, this detail is read for imageId and image fields; a
            // non-empty imageId is required.
            val prefetchVideoData =
                prefetchSplashBeanDTO.materialContentMapper.adItemDetail
            if (prefetchVideoData != null && prefetchVideoData.imageId != null && !TextUtils.isEmpty(
                    prefetchVideoData.imageId
                )
            ) {
                val hasPreFetchImage =
                    findPrefetchedFile(
                        prefetchSplashBeanDTO.materialContentMapper,
                        prefetchVideoData.imageId ?: "",
                        false
                    )
                // Only the image file is looked up, and its presence alone decides; there is no
                // video fallback here.
                if (hasPreFetchImage) {
                    if (!TextUtils.isEmpty(prefetchVideoData.linkUrl)) {
                        prefetchSplashBeanDTO.materialContentMapper.linkUrl =
                            prefetchVideoData.linkUrl
                    }
                    if (!TextUtils.isEmpty(prefetchVideoData.urlScheme)) {
                        prefetchSplashBeanDTO.materialContentMapper.urlScheme =
                            prefetchVideoData.urlScheme
                    }
                    prefetchSplashBeanDTO.materialContentMapper.showTag =
                        prefetchVideoData.showTag == true
                    if (!TextUtils.isEmpty(prefetchVideoData.skipDesc)) {
                        prefetchSplashBeanDTO.materialContentMapper.skipDesc =
                            prefetchVideoData.skipDesc
                    }
                    // The length comes from duration, else DEFAULT_IMAGE_DURATION (3000).
                    if (prefetchVideoData.duration != null) {
                        if (!TextUtils.isEmpty(prefetchVideoData.duration)) {
                            prefetchSplashBeanDTO.materialContentMapper.duration =
                                (prefetchVideoData.duration ?: "").toInt()
                        } else {
                            setDefaultImageDuration(prefetchSplashBeanDTO.materialContentMapper)
                        }
                    } else {
                        setDefaultImageDuration(prefetchSplashBeanDTO.materialContentMapper)
                    }
                    if (!TextUtils.isEmpty(prefetchSplashBeanDTO.materialContentMapper.adSource)) {
                        prefetchSplashBeanDTO.materialContentMapper.source =
                            prefetchSplashBeanDTO.materialContentMapper.adSource
                    }
                    if (!TextUtils.isEmpty(prefetchVideoData.interactionType)) {
                        val template = Template()
                        template.nf_id = prefetchVideoData.interactionType
                        prefetchSplashBeanDTO.materialContentMapper.splash_template = template
                    }
                    // This template always displays as an image.
                    prefetchSplashBeanDTO.materialContentMapper.splashMime = MIME_IMAGE
                    return prefetchSplashBeanDTO
                } else {
                    return splashAdsDTO
                }
            }
            return splashAdsDTO
        }

        /**
         * adStartTime and adEndTime are parsed as Long and compared with System.currentTimeMillis,
         * both ends inclusive, so they only make sense as epoch milliseconds. Example: start 1000,
         * end 2000: now 2000 passes, now 2001 fails.
         */
        private fun isWithinCompleteTimeWindow(prefetchSplashBeanDTO: SplashAdsDTO): Boolean {
            if (prefetchSplashBeanDTO.materialContentMapper != null && prefetchSplashBeanDTO.materialContentMapper.adItemDetail != null) {
                val nowTime = System.currentTimeMillis()
                try {
                    MilavanLog.i(
                        "splash_ads",
                        "complete video, state time${prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adStartTime}" +
                                "end time =${prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adEndTime}"
                    )
                    // A null start or end makes !! throw, and a non-numeric one makes toLong
                    // throw. Both land in the catch and give false, so such an entry is skipped.
                    if (prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adStartTime!!.toLong() <= nowTime && nowTime <= prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adEndTime!!.toLong()) {
                        return true
                    }
                    return false
                } catch (e: Exception) {
                    TryCatchExceptionHandler.process(
                        e,
                        "com/milavan/wireless/homepage/rpc/rtb/utils/AdxRtbTransformUtils\$Companion",
                        "",
                        "isCompleteSplashExpired",
                        0
                    )
                    MilavanLog.e(
                        "splash_ads",
                        "complete video splash time parse error, error msg =${e.message}" +
                                "start time = ${prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adStartTime}" +
                                "end time =${prefetchSplashBeanDTO.materialContentMapper.adItemDetail.adEndTime}"
                    )
                    return false
                }
            }
            // Reached only when the mapper or adItemDetail is null.
            MilavanLog.e("splash_ads", "complete video splash data error")
            return false
        }

        private fun transformPrefetchYlh(
            prefetchSplashBeanDTO: SplashAdsDTO,
            splashAdsDTO: SplashAdsDTO?
        ): SplashAdsDTO? {
            // Needs adItemDetail. Acceptance then rests entirely on
            // YLHSplashManager.isPrefetchAdValid, and the DTO is returned without any field
            // copying.
            if (prefetchSplashBeanDTO.materialContentMapper.adItemDetail == null) {
                return splashAdsDTO
            }
            //准备使用预缓存的广点通广告
            val isLoadSuccess = YLHSplashManager.isPrefetchAdValid(prefetchSplashBeanDTO)
            if (isLoadSuccess) {
                return prefetchSplashBeanDTO
            } else {
                MilavanLog.e(TAG, "transform prefetch ylh error")
                return splashAdsDTO
            }
        }

        private fun transformPrefetchCsj(
            prefetchSplashBeanDTO: SplashAdsDTO,
            splashAdsDTO: SplashAdsDTO?
        ): SplashAdsDTO? {
            // Same shape as transformPrefetchYlh, but acceptance rests on
            // CsjSplashAdsManager.hasPrefetchedAd; the DTO is again returned without any field
            // copying.
            if (prefetchSplashBeanDTO.materialContentMapper.adItemDetail == null) {
                return splashAdsDTO
            }
            //准备使用预缓存的穿山甲广告
            if (CsjSplashAdsManager.getInstance().hasPrefetchedAd(prefetchSplashBeanDTO)) {
                MilavanLog.i(
                    "CsjAdsManager_Prefetch",
                    "transform 使用预加载穿山甲成功"
                )
                return prefetchSplashBeanDTO
            } else {
                MilavanLog.e(TAG, "transform prefetch csj error")
                return splashAdsDTO
            }
        }

        fun isPriorityThree(splashDTO: SplashAdsDTO?): Boolean {
            // Only the first entry of the priority list counts. Example: with the built-in default
            // [2,1,3], isPriorityTwo is true and the other two are false.
            return getPriorityList(splashDTO)[0] == PRIORITY_THREE
        }

        fun isPriorityOne(splashDTO: SplashAdsDTO?): Boolean {
            return getPriorityList(splashDTO)[0] == PRIORITY_ONE
        }

        fun isPriorityTwo(splashDTO: SplashAdsDTO?): Boolean {
            return getPriorityList(splashDTO)[0] == PRIORITY_TWO
        }

        private fun getDefaultPriorityList(): List<Int> {
            // Reads "splash_default_priority_list" in the "advertise" namespace through
            // OrangeConfigManager, with "[2,1,3]" when unset, and parses it with fastjson as a
            // list of Int.
            return try {
                JSONArray.parseArray(
                    OrangeConfigManager.getInstance()
                        .getConfig(
                            "advertise",
                            "splash_default_priority_list",
                            "[2,1,3]"
                        ), Int::class.java
                )
            } catch (e: Exception) {
                TryCatchExceptionHandler.process(
                    e,
                    "com/milavan/wireless/homepage/rpc/rtb/utils/AdxRtbTransformUtils\$Companion",
                    "",
                    "getDefaultPriorityList",
                    0
                )
                MilavanLog.e("New_MmSplashUtil", "getDefaultPriorityList parse error, errorMsg = ${e.message}")
                // Any parse failure returns the same order as the built-in string, built from the
                // PRIORITY constants.
                listOf(PRIORITY_TWO, PRIORITY_ONE, PRIORITY_THREE)
            }
        }

        fun getPriorityList(splashDTO: SplashAdsDTO?): List<Int> {
            // The ad's own adPriority wins when it is present and non-empty; null or empty falls
            // back to the default list.
            if (splashDTO != null && splashDTO.materialContentMapper != null && splashDTO.materialContentMapper.adItemDetail != null
                && splashDTO.materialContentMapper.adItemDetail.adPriority != null
            ) {
                val adPriority = splashDTO.materialContentMapper.adItemDetail.adPriority ?: emptyList()
                return if (adPriority.isEmpty()) {
                    getDefaultPriorityList()
                } else {
                    adPriority
                }
            }
            return getDefaultPriorityList()
        }


        /**
         * The class's simple name, used as the log tag in this file.
         */
        val TAG = AdxRtbTransformUtils::class.java.simpleName
        /**
         * Readable from anywhere, but assignable only inside the class.
         */
        var defaultSourceCode = "5"
            private set

        const val TYPE_ONE_CODE = 1
        const val TYPE_TWO_CODE = 2
        const val TYPE_THREE_CODE = 3
        const val TYPE_FOUR_CODE = 4

        /**
         * Values compared against the first priority-list entry by the isPriority* methods.
         */
        const val PRIORITY_ONE = 1
        const val PRIORITY_TWO = 2
        const val PRIORITY_THREE = 3
    }



}
