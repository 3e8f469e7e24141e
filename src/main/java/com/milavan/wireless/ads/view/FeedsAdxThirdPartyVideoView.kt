/*
 * Shows a muted, looping third-party feed ad video inside a FrameLayout, with a placeholder image
 * and a play icon until the first frame renders. setAdDetailData must run first: it parses the ad
 * detail, picks the TTFeedAd or NativeUnifiedADData for the scene and position, and binds the
 * child views. setThirdPartyGoodsVideoData and playVideo then play an MP4 cached under
 * cacheDirPath and named by the MD5 of the video URL; only setThirdPartyGoodsVideoData downloads
 * it when it is missing and the network state allows. Once the first frame renders,
 * ThirdPartyVideoHandler ticks every second on the main looper and fires start, quarter, half and
 * finish feedback reports. stopPlayback and onDetachedFromWindow clear that handler and the
 * isInPlayProcess flag.
 */
package com.milavan.wireless.ads.view

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.alibaba.fastjson.JSONObject
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.milavan.log.MilavanLog
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.ads.sdk.feeds.CSJFeedsDataManager
import com.milavan.wireless.ads.sdk.feeds.YLHFeedsDataManager
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.ads.view.video.AdxGoodsVideoView
import com.milavan.wireless.ads.view.video.play.AdxGoodsVideoStateListener
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.downloader.DownloadManager2
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendAdapter
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderDetail
import com.milavan.wireless.recommend.entity.sdk.CNAdxRecommendSDKRenderItem
import com.milavan.wireless.recommend.utils.NetworkUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.milavan.util.MD5Util
import com.qq.e.ads.nativ.NativeUnifiedADData
import java.io.File
import java.util.HashMap

/**
 * 第三方视频组件
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
class FeedsAdxThirdPartyVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        val TAG: String = FeedsAdxThirdPartyVideoView::class.java.simpleName

        private const val COUNT_DOWN_INTERVAL = 1000L
        const val EVENT_TIMER_PROGRESS = 0x39e

        /**
         * Maps a render item to the page source used in every feedback report. A null item or null
         * adItemDetail gives Home, a ut_page_name of exactly "Page_CNMailDetail" gives LD_NEW, and
         * any other name gives Home.
         */
        fun getPageSource(renderItem: CNAdxRecommendSDKRenderItem?): CNRecommendView.PageSource {

            if (renderItem == null || renderItem.adItemDetail == null) {
                return CNRecommendView.PageSource.Home
            }

            val cnMailDetailPageUT = TextUtils.equals(renderItem.ut_page_name, "Page_CNMailDetail")

            return if (cnMailDetailPageUT) {
                CNRecommendView.PageSource.LD_NEW
            } else {
                CNRecommendView.PageSource.Home
            }
        }
    }

    /**
     * Created lazily by initHandler and set to null by stopTimer, so each new play after a stop
     * gets a handler with fresh report flags.
     */
    private var progressHandler: ThirdPartyVideoHandler? = null
    private lateinit var goodsVideoView: AdxGoodsVideoView
    var adItemData: CNAdxRecommendSDKRenderDetail? = null
    private lateinit var ivPlayIcon: ImageView
    private var ivHolderImage: ImageView? = null
    private var ttFeedAd: TTFeedAd? = null

    private var nativeAdData: NativeUnifiedADData? = null
    /**
     * Blocks re-entry into playVideo and is cleared only by stopPlayback and onDetachedFromWindow.
     * If playVideo finds no cached file, it stays true until one of those runs.
     */
    var isInPlayProcess: Boolean = false

    private val bizName = "commercialize"
    private val moduleName = "third_party_feeds_video"
    private val cacheDirPath: String

    private var lastImageUrl: String? = null

    /**
     * Builds filesDir/cn_downloader_dir/commercialize/third_party_feeds_video/ with a trailing
     * separator, so an MD5 file name can be appended directly. It uses the same bizName and
     * moduleName that downloadVideoFile puts in DownloadConfig.
     */
    init {
        val cacheDirPathBuilder = StringBuilder(ServiceLocator.env.application.filesDir.absolutePath)
        cacheDirPathBuilder.append(File.separator)
            .append("cn_downloader_dir")
            .append(File.separator)
            .append(bizName)
            .append(File.separator)
            .append(moduleName)
            .append(File.separator)
        cacheDirPath = cacheDirPathBuilder.toString()

        LayoutInflater.from(context).inflate(R.layout.widget_feeds_adx_third_party_video_view, this)
    }

    /**
     * The child views are bound only after the argument passes the JSONObject check. Until a valid
     * call, the lateinit goodsVideoView and ivPlayIcon are unset, and any method that touches them
     * throws.
     */
    fun setAdDetailData(adItemDetail: Any?) {
        if (adItemDetail == null || adItemDetail !is JSONObject) return

        // Round-trips through a JSON string to get a typed CNAdxRecommendSDKRenderDetail from the
        // loose JSONObject.
        adItemData = JSONObject.parseObject(adItemDetail.toJSONString(), CNAdxRecommendSDKRenderDetail::class.java)

        adItemData?.run {

            // Source "21" takes its ad object from YLHFeedsDataManager and any other source from
            // CSJFeedsDataManager. Only one of nativeAdData and ttFeedAd is refreshed here, and
            // the other keeps whatever it held before.
            if (TextUtils.equals(this.source, "21")) {
                nativeAdData = YLHFeedsDataManager.getAd(this.scene, this.position)
            } else {
                ttFeedAd = CSJFeedsDataManager.getFeedAd(this.scene, this.position)
            }
        }

        ivHolderImage = this.findViewById<View>(R.id.iv_video_goods_holder_image) as ImageView

        ivPlayIcon = this.findViewById<View>(R.id.iv_video_goods_play_btn) as ImageView

        goodsVideoView = this.findViewById<View>(R.id.feeds_video_view) as AdxGoodsVideoView

        // Goes through loadBackgroundImage, which does not update lastImageUrl. A later
        // loadPlaceHolderImage with the same URL therefore still loads it again.
        adItemData?.placeHolderImageUrl?.run {
            loadBackgroundImage(this)
        }


    }

    /**
     * Any exception here is caught and logged, including the one from goodsVideoView when
     * setAdDetailData never bound it.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        try {
            stopTimer()

            // The break and pause positions go to the SDK only if the video was actually playing
            // at detach time.
            if (goodsVideoView.isPlaying) {

                goodsVideoView.stopPlayback()

                ttFeedAd?.customVideo?.reportVideoBreak(goodsVideoView.currentPosition.toLong())

                nativeAdData?.customizeVideo?.reportVideoPause(goodsVideoView.currentPosition)
            }
            isInPlayProcess = false

        } catch (e: Exception) {
            MilavanLog.e(TAG, "third party video view detach window, stop play error, error msg =${e.message}")
        }
    }

    /**
     * Needs a non-empty videoUrl. A cached file plays at once; otherwise the network check either
     * shows the play icon and stops, or starts a download that plays when it finishes.
     */
    fun setThirdPartyGoodsVideoData(thirdPartyVideoItem: CNAdxRecommendSDKRenderItem?) {
        if (thirdPartyVideoItem == null
            || thirdPartyVideoItem.sdkViewModel == null
            || TextUtils.isEmpty(thirdPartyVideoItem.sdkViewModel.videoUrl)) return

        //设置占位图片
        thirdPartyVideoItem.adItemDetail?.placeHolderImageUrl?.run {
            if (!TextUtils.isEmpty(this)) {
                loadPlaceHolderImage(thirdPartyVideoItem, this)
            }
        }

        // The MD5 of the URL plus ".mp4" is the same file name downloadVideoFile gives the
        // downloader, so a finished download is found here on later binds.
        val fileName = MD5Util.getMD5Value(thirdPartyVideoItem.sdkViewModel.videoUrl)

        StringBuilder().append(cacheDirPath)
            .append(fileName)
            .append(".mp4")
            .let {
                val videoFile = File(it.toString())
                if (videoFile.exists()) {

                    downloadAndPlayVideo(thirdPartyVideoItem, videoFile)

                } else {

                    // When the network state does not allow downloading, the play icon is left
                    // visible so the user sees a static, playable tile.
                    if (!shouldDownloadVideo(thirdPartyVideoItem)) {

                        //设置播放button状态
                        ivPlayIcon.apply {
                            if (visibility == View.GONE) {
                                visibility = View.VISIBLE
                            }
                        }

                        return
                    }

                    downloadAndPlayVideo(thirdPartyVideoItem, null)
                }
            }
    }

    /**
     * A null videoFile means download first, while a non-null file is played immediately.
     */
    private fun downloadAndPlayVideo(thirdPartyVideoItem: CNAdxRecommendSDKRenderItem?, videoFile: File?) {

        if (thirdPartyVideoItem == null
            || thirdPartyVideoItem.sdkViewModel == null
            || TextUtils.isEmpty(thirdPartyVideoItem.sdkViewModel.videoUrl)) return

        try {
            // initHandler must run before bindPlayerListeners. The prepared callback passes the
            // player to progressHandler, and with no handler the tracking data would be dropped.
            initHandler()

            bindPlayerListeners(thirdPartyVideoItem)

            if (videoFile == null) {
                // The download is handed to TaskManager instead of running inline in this call.
                TaskManager.getInstance().postTask {
                    downloadVideoFile(thirdPartyVideoItem)
                }
            } else {
                goodsVideoView.setVideo(videoFile.path)

                goodsVideoView.visibility = View.VISIBLE

                // Avoids restarting a video that is already playing when the same item is bound
                // again.
                if (!goodsVideoView.isPlaying) {

                    goodsVideoView.start()

                }
            }
        } catch (e: Exception) {
            MilavanLog.e(TAG, "video view attach window, start play error, error msg =${e.message}")
        }


    }


    /**
     * Skips the load when the URL equals lastImageUrl. For example, binding the same item twice
     * loads its image once. Null or empty URLs pass the outer check but are then dropped by
     * takeIf.
     */
    private fun loadPlaceHolderImage(thirdPartyVideoItem: CNAdxRecommendSDKRenderItem?, url: String?) {
        if (thirdPartyVideoItem?.adItemDetail != null) {
            if (url.isNullOrEmpty() || !TextUtils.equals(lastImageUrl, url)) {
                url?.takeIf {
                    !TextUtils.isEmpty(it)
                }?.apply {
                    lastImageUrl = this
                    ImageLoaderFacade.getInstance().loadImage(RecommendAdapter.adapterPictureUrl(this), HolderImageCallback())
                }
            }
        }
    }

    private fun loadBackgroundImage(url: String?) {
        url?.takeIf {
            !TextUtils.isEmpty(it)
        }?.apply {
            ImageLoaderFacade.getInstance().loadImage(RecommendAdapter.adapterPictureUrl(this), BackgroundImageCallback())
        }

    }

    /**
     * Network state 2 always allows playback and download. States 6 and 7 allow it only when
     * adItemDetail.downloadVideo is true, and every other state, or a null item in states 6 and 7,
     * returns false. playVideo uses the same check as its gate.
     */
    private fun shouldDownloadVideo(thirdPartyVideoData: CNAdxRecommendSDKRenderItem?): Boolean {
        //判断网络状态
        val networkState = NetworkUtils.obtainNetworkState(context)

        if (networkState == 2) {
            return true
        }

        if ((networkState == 6 || networkState == 7) && thirdPartyVideoData != null) {
            val adItemDetail = thirdPartyVideoData.adItemDetail
            if (adItemDetail != null && adItemDetail.downloadVideo) {
                return true
            }
        }
        return false
    }

    /**
     * Rebinds all three listeners each time, so later callbacks use the item passed in the most
     * recent call.
     */
    private fun bindPlayerListeners(thirdPartyVideoItem: CNAdxRecommendSDKRenderItem?) {
        //视频准备好播放，视频loop，静音
        goodsVideoView.setOnPreparedListener {

            // Looping is on, so the progress ticks keep running across loops until the finish
            // report stops them.
            it.isLooping = true

            it.setVolume(0f, 0f)

            // Reads ttFeedAd and nativeAdData at prepare time, so the handler gets whatever
            // setAdDetailData last stored.
            bindTrackingData(thirdPartyVideoItem, it, ttFeedAd, nativeAdData)
        }

        //视频播放状态监听，ready\play\pause\error callback
        goodsVideoView.setOnPlayStateListener(object : AdxGoodsVideoStateListener {
            override fun onFirstVideoFrameRendered() {
                MilavanLog.i(TAG, "third party feeds video， onFirstVideoFrameRendered")
                // Once the view is detached, this returns before hiding the icon, reporting start
                // or starting ticks.
                if (!isAttachedToWindow) return
                ivPlayIcon.apply {
                    if (visibility == View.VISIBLE) {
                        visibility = View.GONE
                    }
                }
                // The start report adds __AUTOPLAY__=1, while the later quarter, half and finish
                // reports send empty extras.
                HashMap<String, String>().apply {
                    this["__AUTOPLAY__"] = "1"
                }.let {
                    AdsFeedsReportUtils.reportFeedbackUrls("VIDEO_PLAY_START"
                        , thirdPartyVideoItem?.feedbackUrls,
                        false,
                        getPageSource(thirdPartyVideoItem), thirdPartyVideoItem?.adItemDetail?.allowRepeatReport, it)
                }
                ttFeedAd?.customVideo?.reportVideoStart()

                nativeAdData?.customizeVideo?.reportVideoStart()

                // Starts the one-second tick chain. Each tick schedules the next one inside
                // ThirdPartyVideoHandler.handleMessage.
                sendProgressTick()
            }

            override fun onPlay() {
                MilavanLog.i(TAG, "play feeds video")

            }

            override fun onPause() {
                MilavanLog.i(TAG, "onPause feeds third party video")
            }

            override fun onBuffer() {
            }

            // Returns false for every position.
            override fun onStopWithExternalError(position: Int): Boolean {
                return false
            }
        })

        //播放错误监听
        goodsVideoView.setOnErrorListener(VideoErrorListener)
    }

    /**
     * Runs from the TaskManager task and hands the file to DownloadManager2. The result comes back
     * through the listener, which switches to the UI thread before touching views.
     */
    private fun downloadVideoFile(thirdPartyVideoData: CNAdxRecommendSDKRenderItem?) {

        val videoUrl = thirdPartyVideoData?.sdkViewModel?.videoUrl

        if (videoUrl.isNullOrEmpty()) return

        val downloadConfig = DownloadConfig()
        downloadConfig.apply {
            bizName = this@FeedsAdxThirdPartyVideoView.bizName
            moduleName = this@FeedsAdxThirdPartyVideoView.moduleName
            maxCount = 0
            blockCount = 10

            // Each block is 512 * 1000 = 512000 bytes, and there are ten blocks.
            blockSize = 512 * 1000


            setUrl(videoUrl)
            // 文件名
            fileName = "${MD5Util.getMD5Value(videoUrl)}.mp4"
            allowRetry = true

            // Checks adSource on the render item, not the source field of the detail that
            // setAdDetailData uses. A match adds a User-Agent of the form
            // CV_<id>_Android_<appVersionName>.
            if (TextUtils.equals(thirdPartyVideoData?.adSource, "21")) {
                val requestHeader = HashMap<String, String>()
                val builder = StringBuffer("CV_")
                builder.append("YOUR_APP_ID").append("_").append("Android").append("_")
                    .append(ServiceLocator.env.appVersionName)
                val userAgent = builder.toString()
                requestHeader["User-Agent"] = userAgent
                headers = requestHeader
            }
        }


        DownloadManager2.getInstance(ServiceLocator.env.application)
            .submit(downloadConfig, object : CNDownloaderListener {
                override fun onSuccess(downloadUrl: String?, localPath: String, isCache: Boolean) {

                    // A download that finishes after the view is detached is not played, but the
                    // file stays on disk for the next bind.
                    if (!isAttachedToWindow) return

                    UIThreadUtil.runOnUiThread {

                        //获取视频缓存地址
                        val file = File(localPath)

                        goodsVideoView.setVideo(file.path)

                        goodsVideoView.visibility = View.VISIBLE

                        if (!goodsVideoView.isPlaying) {
                            goodsVideoView.start()
                        }
                    }

                }

                // On failure the play icon is restored and playback stopped, leaving the tile as
                // it looks when download is not allowed.
                override fun onFail(msg: String?) {
                    UIThreadUtil.runOnUiThread {
                        //重置playBtn 状态
                        if (ivPlayIcon.visibility == View.GONE) {
                            ivPlayIcon.visibility = View.VISIBLE
                        }

                        goodsVideoView.stopPlayback()
                    }

                    MilavanLog.e(TAG, "download video file error, error msg =${msg}")
                }

            })
    }


    /**
     * Runs on the main looper, as set up by initHandler, so its fields are only read and written
     * on that thread. setVideoData must supply a player and feedbackUrls before any tick does
     * work.
     */
    class ThirdPartyVideoHandler(looper: Looper) : Handler(looper) {

        /**
         * video duration
         */
        private var videoDuration: Int? = -1
        /**
         * video media player
         */
        private var mediaPlayer: MediaPlayer? = null


        /**
         * 视频4分之一处上报
         */
        private var quarterReported: Boolean = false
        /**
         * 视频二分之一上报
         */
        private var halfReported: Boolean = false
        /**
         * 视频完成上报
         */
        private var finishReported: Boolean = false
        /**
         * 视频播放总进度
         */
        private var playedMillis: Long = 0

        private var renderItem: CNAdxRecommendSDKRenderItem? = null
        private var ttFeedAd: TTFeedAd? = null
        private var nativeAdData: NativeUnifiedADData? = null

        /**
         * Called from the prepared callback. It resets all three report flags and playedMillis, so
         * each prepare can report start, quarter, half and finish once more.
         */
        fun setVideoData(thirdPartyVideoData: CNAdxRecommendSDKRenderItem?,
                         mediaPlayer: MediaPlayer?,
                         ttFeedAd: TTFeedAd?,
                         nativeAdData: NativeUnifiedADData?) {
            this.mediaPlayer = mediaPlayer
            this.renderItem = thirdPartyVideoData
            this.ttFeedAd = ttFeedAd
            this.nativeAdData = nativeAdData

            try {
                // Stays -1 for a null player or an exception, and the tick handler then stops at
                // the duration check.
                videoDuration = mediaPlayer?.duration ?: -1
            } catch (e: Exception) {
                MilavanLog.e(TAG, "third party VideoView get duration error, error msg =${e.message}")
            }

            quarterReported = false

            halfReported = false

            finishReported = false

            playedMillis = 0L
        }

        override fun handleMessage(msg: Message) {

            // Only used in the debug log.
            val callback =  if (msg.obj is Callback) msg.obj as Callback else null

            if (AppUtils.isDebugMode) {
                MilavanLog.d(TAG, "handleMessage: msg = ${msg.what}, callback = $callback")
            }

            // Ticks that arrive before setVideoData, or for an item without feedbackUrls, are
            // dropped without rescheduling.
            if (mediaPlayer == null) return
            if (this.renderItem == null || this.renderItem?.feedbackUrls == null) return

            when (msg.what) {

                EVENT_TIMER_PROGRESS -> {

                    val duration = videoDuration ?: -1

                    val currentPosition = try {
                        mediaPlayer?.currentPosition ?: -1
                    } catch (e: Exception) {
                        MilavanLog.e(TAG, "third party VideoView get currentPosition error, error msg =${e.message}")
                        -1
                    }

                    // A tick that reads a position of 0 or -1, or reads after the finish report,
                    // ends the chain. Nothing restarts it until sendProgressTick runs again.
                    if (duration <= 0 || currentPosition <= 0) return
                    if (finishReported) return

                    // The next tick is scheduled before any report, so one more tick still fires
                    // after finish and returns at the finishReported check.
                    val newMsg = obtainMessage(EVENT_TIMER_PROGRESS)
                    sendMessageDelayed(newMsg, COUNT_DOWN_INTERVAL)
                    // Counts elapsed tick time, not player position, so looping does not reset it.
                    playedMillis += COUNT_DOWN_INTERVAL

                    // Progress is position over duration. For example, 5000 / 20000 = 0.25
                    // triggers the quarter report, and a first tick already past half fires both
                    // quarter and half in one pass.
                    val progress = ((currentPosition * 1.0f) / duration)

                    if (progress >= 0.25 && !quarterReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls("VIDEO_PLAY_QUARTER",
                            renderItem?.feedbackUrls,
                            false,
                            getPageSource(renderItem), renderItem?.adItemDetail?.allowRepeatReport, HashMap())
                        quarterReported = true

                        MilavanLog.i(TAG, "third party video play quarter, video duration = $duration, currentPosition = $currentPosition, progress = $progress")

                    }

                    if (progress >= 0.5 && !halfReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls("VIDEO_PLAY_HALF",
                            renderItem?.feedbackUrls,
                            false,
                            getPageSource(renderItem),
                            renderItem?.adItemDetail?.allowRepeatReport,
                            HashMap())
                        halfReported = true

                        MilavanLog.i(TAG, "third party video play half, video duration = $duration, currentPosition = $currentPosition, progress = $progress")

                    }

                    // Finish depends on accumulated tick time. With a duration of 12500 ms, the
                    // 13th tick brings playedMillis to 13000 ≥ 12500 and reports finish to the
                    // feedback URLs and to the SDK objects.
                    if (playedMillis >= duration && !finishReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls("VIDEO_PLAY_FINISH",
                            renderItem?.feedbackUrls,
                            false,
                            getPageSource(renderItem), renderItem?.adItemDetail?.allowRepeatReport, HashMap())
                        finishReported = true

                        ttFeedAd?.customVideo?.reportVideoFinish()

                        nativeAdData?.customizeVideo?.reportVideoCompleted()

                        MilavanLog.i(TAG, "third party video play finish, video duration = $duration, playSum = $playedMillis")

                    }
                }
                else -> {
                }
            }
        }
    }

    object VideoErrorListener : MediaPlayer.OnErrorListener {

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call the
         * completion listener.
         */
        override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
            MilavanLog.e(TAG, "third party video play error, error msg = $what")

            return true
        }
    }

    /**
     * Ignores null bitmaps and failures, and only a decoded bitmap is posted to the UI thread for
     * ivHolderImage.
     */
    inner class  HolderImageCallback : ILoadCallback {

        override fun onCompleted(bitmap: Bitmap?, url: String?) {

            bitmap?.apply {
                UIThreadUtil.runOnUiThread(HolderImageRunnable(this))
            }
        }

        override fun onFailed(throwable: Throwable?) {
            //  placeholder image load failed
        }

    }

    inner class  HolderImageRunnable(private val bitmap: Bitmap) : Runnable {

        override fun run() {

            ivHolderImage?.setImageBitmap(bitmap)
        }
    }

    /**
     * Used by loadBackgroundImage. Its runnable writes to the same ivHolderImage as
     * HolderImageCallback.
     */
    inner class  BackgroundImageCallback : ILoadCallback {

        override fun onCompleted(bitmap: Bitmap?, url: String?) {

            bitmap?.apply {
                UIThreadUtil.runOnUiThread(BackgroundImageRunnable(this))
            }
        }

        override fun onFailed(throwable: Throwable?) {
            //  background image load failed
        }

    }

    inner class  BackgroundImageRunnable(private val bitmap: Bitmap) : Runnable {

        override fun run() {

            ivHolderImage?.setImageBitmap(bitmap)
        }
    }

    /**
     * Creates at most one handler per play session. After stopTimer sets it to null, the next call
     * builds a new one.
     */
    private fun initHandler() {
        if (progressHandler == null) {
            progressHandler = ThirdPartyVideoHandler(Looper.getMainLooper())
        }
    }

    private fun bindTrackingData(thirdPartyVideoData: CNAdxRecommendSDKRenderItem?, mediaPlayer: MediaPlayer?, ttFeedAd: TTFeedAd?, nativeAdData: NativeUnifiedADData?) {
        if (thirdPartyVideoData == null
            || thirdPartyVideoData.feedbackUrls == null) return

        progressHandler?.setVideoData(thirdPartyVideoData, mediaPlayer, ttFeedAd, nativeAdData)
    }

    /**
     * Removing all callbacks and messages with a null token cancels pending ticks before the
     * handler is dropped.
     */
    private fun stopTimer() {
        if (progressHandler == null) return

        progressHandler?.removeCallbacksAndMessages(null)
        progressHandler = null
    }

    /**
     * The first tick fires after COUNT_DOWN_INTERVAL (1000 ms). Nothing is sent when the handler
     * is null.
     */
    private fun sendProgressTick() {
        progressHandler?.run {
            val msg = this.obtainMessage(EVENT_TIMER_PROGRESS)
            sendMessageDelayed(msg, COUNT_DOWN_INTERVAL)
        }
    }

    /**
     * Loads the placeholder first. It then returns without playing if there is no sdkViewModel,
     * the video is already playing, the network check fails, or a play is already in progress. It
     * never downloads, and only a cached file is started.
     */
    fun playVideo(thirdPartyVideoItem: CNAdxRecommendSDKRenderItem?) {

        if (thirdPartyVideoItem != null && thirdPartyVideoItem.adItemDetail != null) {
            val adItemDetail = thirdPartyVideoItem.adItemDetail

            adItemDetail.placeHolderImageUrl.takeIf {
                !it.isNullOrEmpty()
            }?.run {
                loadPlaceHolderImage(thirdPartyVideoItem, adItemDetail.placeHolderImageUrl)
            }
        }

        if (thirdPartyVideoItem == null || thirdPartyVideoItem.sdkViewModel == null) return

        if (goodsVideoView.isPlaying) {
            return
        }

        if (!shouldDownloadVideo(thirdPartyVideoItem)) {
            return
        }

        if (isInPlayProcess) return

        isInPlayProcess = true

        initHandler()

        bindPlayerListeners(thirdPartyVideoItem)

        val fileName = MD5Util.getMD5Value(thirdPartyVideoItem.sdkViewModel.videoUrl)

        StringBuilder().append(cacheDirPath)
            .append(fileName)
            .append(".mp4")
            .let {
                val videoFile = File(it.toString())

                if (videoFile.exists()) {

                    goodsVideoView.setVideo(videoFile.path)

                    goodsVideoView.visibility = View.VISIBLE

                    goodsVideoView.start()
                }

            }
    }

    /**
     * Returns false only when no handler exists, meaning nothing was started or it was already
     * stopped. Otherwise it cancels ticks, reports the break position if the video was playing,
     * and clears isInPlayProcess.
     */
    fun stopPlayback(): Boolean {
        if (progressHandler == null) {
            return false
        }
        stopTimer()

        if (goodsVideoView.isPlaying) {

            goodsVideoView.stopPlayback()

            ttFeedAd?.customVideo?.reportVideoBreak(goodsVideoView.currentPosition.toLong())

            nativeAdData?.customizeVideo?.reportVideoPause(goodsVideoView.currentPosition)
        }
        this.isInPlayProcess = false
        return true
    }
}
