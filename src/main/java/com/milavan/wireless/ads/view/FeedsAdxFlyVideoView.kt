/*
 * Shows an ad video card inside a recommendation feed. A cover image is loaded first. The video
 * file is then looked up in a local cache directory by the MD5 of its URL, and it is played at
 * once, downloaded on a background task and then played, or left behind a visible play button.
 * Playback is muted and looping. setupPlayerListeners arms it, and its prepared callback hands the
 * MediaPlayer to a main-looper FlyVideoHandler, which, from the first rendered frame, reports
 * quarter, half and finish progress on a one-second tick. A static inPlayProcess flag, shared by
 * every instance, keeps startPlayback from starting while another view is playing; detaching or
 * calling stopAndRelease clears it and drops the handler.
 */
package com.milavan.wireless.ads.view

import android.content.Context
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
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNB
import com.milavan.wireless.R
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils
import com.milavan.wireless.ads.utils.MzReportUtils
import com.milavan.wireless.ads.view.video.AdxGoodsVideoView
import com.milavan.wireless.ads.view.video.play.AdxGoodsVideoStateListener
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.downloader.DownloadManager2
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import com.milavan.wireless.recommend.CNRecommendView
import com.milavan.wireless.recommend.RecommendAdapter
import com.milavan.wireless.recommend.entity.CNAdxRecommendFlyVideoItem
import com.milavan.wireless.recommend.utils.NetworkStateUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.milavan.util.MD5Util
import java.io.File
import java.util.HashMap

/**
 * fly 视频 view
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
class FeedsAdxFlyVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    companion object {
        /**
         * A single flag for the whole process, not one per view. startPlayback sets it, and
         * onDetachedFromWindow and stopAndRelease clear it, so one playing view blocks
         * startPlayback on all others. The JvmName annotations give Java callers isInPlayProcess
         * and setInPlayProcess.
         */
        @set:JvmName("setInPlayProcess")
        @get:JvmName("isInPlayProcess")
        var inPlayProcess: Boolean = false

        val TAG: String = FeedsAdxFlyVideoView::class.java.simpleName

        /**
         * Delay between progress ticks; it is also the amount added to the handler's playedMs on
         * each tick.
         */
        private const val PROGRESS_INTERVAL_MS: Long = 1000
        /**
         * Message what-code for progress ticks; handleMessage ignores any other code.
         */
        const val EVENT_TIMER_PROGRESS: Int = 926

        /**
         * Maps the item's ut_page_name to a report page source: Page_CNMailDetail gives LD_NEW,
         * Page_CNFindSimilar gives SIMILAR, and anything else gives Home, including a null item or
         * a null adItemDetail.
         */
        fun getPageSource(flyVideoItem: CNAdxRecommendFlyVideoItem?): CNRecommendView.PageSource {
            flyVideoItem?.adItemDetail ?: return CNRecommendView.PageSource.Home
            return when {
                TextUtils.equals(flyVideoItem.ut_page_name, "Page_CNMailDetail") -> {
                    CNRecommendView.PageSource.LD_NEW
                }

                TextUtils.equals(flyVideoItem.ut_page_name, "Page_CNFindSimilar") -> {
                    CNRecommendView.PageSource.SIMILAR
                }

                else -> CNRecommendView.PageSource.Home
            }
        }

        /**
         * Index sent as __INDEX__ in reports; a null item yields the string -1.
         */
        fun getPositionText(flyVideoItem: CNAdxRecommendFlyVideoItem?): String =
            if (flyVideoItem == null) "-1" else flyVideoItem.position.toString()
    }

    /**
     * bizName and moduleName both name the cache folder in localDirPath and are passed to the
     * downloader, so the lookup path and the download config use the same names.
     */
    private val bizName = "commercialize"
    private val moduleName = "fly_feeds_video"
    private val localDirPath: String
    /**
     * These views are found in initView from the inflated layout; they are nullable but set right
     * after inflation.
     */
    private var videoView: AdxGoodsVideoView? = null
    /**
     * Internal so that CoverLoadCallback can set the cover bitmap on it.
     */
    internal var holderImage: ImageView? = null
    private var playButton: ImageView? = null
    /**
     * Created lazily by initHandler and nulled by releaseHandler. While it is null,
     * scheduleProgressTimer and bindPlayerToHandler do nothing and stopAndRelease returns false.
     */
    private var handler: FlyVideoHandler? = null
    /**
     * Within this class only setAdDetailData assigns it; the playback methods take the item as a
     * parameter instead of reading this field.
     */
    var adItemData: CNAdxRecommendFlyVideoItem? = null

    init {
        val application = CNB.env.application
        // The resulting directory is <filesDir>/cn_downloader_dir/commercialize/fly_feeds_video/
        // with a trailing separator, so a file name can be appended directly.
        val prefix = application.filesDir.absolutePath + File.separator + "cn_downloader_dir" + File.separator
        localDirPath = prefix + bizName + File.separator + moduleName + File.separator

        // Inflation must come before initView, whose findViewById calls need the child views to
        // exist; the casts throw if the layout lacks any of the three ids.
        LayoutInflater.from(context).inflate(R.layout.widget_feeds_adx_fly_video_view, this)
        initView()
    }

    private fun initView() {
        holderImage = findViewById<View>(R.id.iv_video_goods_holder_image) as ImageView
        playButton = findViewById<View>(R.id.iv_video_goods_play_btn) as ImageView
        videoView = findViewById<View>(R.id.feeds_video_view) as AdxGoodsVideoView
    }


    /**
     * Only a fastjson JSONObject is converted, by serializing it and re-parsing it into
     * CNAdxRecommendFlyVideoItem. A null or any other type leaves adItemData as it was, and the
     * cover is then loaded from whatever item it still holds.
     */
    fun setAdDetailData(adData: Any?) {
        if (adData != null && adData is JSONObject) {
            adItemData = JSONObject.parseObject(adData.toJSONString(), CNAdxRecommendFlyVideoItem::class.java)
        }
        val coverUrl = adItemData?.adItemDetail?.showContentUrl
        loadCoverImage(adItemData, coverUrl)
    }

    /**
     * 当视频 view detach 窗口的时候，需要停止播放
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The handler is released first so that any pending progress tick is dropped before the
        // player stops; the shared flag is cleared so that another view's startPlayback can
        // proceed.
        try {
            releaseHandler()
            videoView?.let { vv ->
                if (vv.isPlaying) {
                    vv.stopPlay()
                }
            }
            inPlayProcess = false
        } catch (ex: Exception) {
            TryCatchExceptionHandler.process(ex, "com/milavan/wireless/ads/view/FeedsAdxFlyVideoView", "", "onDetachedFromWindow", 0)
            MilavanLog.e(TAG, "fly video view detach window, stop play error, error msg =" + ex.message)
        }
    }

    /**
     * 初始化飞流视频播放回调
     *
     * @param flyVideoItem
     */
    fun setFlyGoodsVideoData(flyVideoItem: CNAdxRecommendFlyVideoItem?) {
        // Nothing is shown without a video URL, not even the cover.
        if (flyVideoItem?.adItemDetail == null || TextUtils.isEmpty(flyVideoItem.adItemDetail.videoUrl)) {
            return
        }

        // 展示cover图
        val showContentUrl = flyVideoItem.adItemDetail.showContentUrl
        if (!TextUtils.isEmpty(showContentUrl)) {
            loadCoverImage(flyVideoItem, showContentUrl)
        }

        val videoUrl = flyVideoItem.adItemDetail.videoUrl
        // Cache key: the MD5 of the video URL plus .mp4, which matches the fileName given to the
        // downloader in downloadVideo.
        val strLocal = localDirPath + MD5Util.getMD5Value(videoUrl) + ".mp4"
        val localFlyVideoFile = File(strLocal)
        // Three outcomes: a cached file plays now; otherwise the video is downloaded only when
        // canAutoDownload allows it; failing both, the play button is shown and nothing loads.
        if (localFlyVideoFile.exists()) {
            downloadAndPlayVideo(flyVideoItem, localFlyVideoFile)
        } else {
            if (canAutoDownload(flyVideoItem)) {
                downloadAndPlayVideo(flyVideoItem, null)
            } else {
                playButton?.let { btn ->
                    if (btn.visibility == GONE) {
                        btn.visibility = VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Re-checks the URL because it is reached with a nullable item. With a file it plays at once;
     * with null it starts the download, and the download's success callback plays the result.
     */
    private fun downloadAndPlayVideo(flyVideoItem: CNAdxRecommendFlyVideoItem?, localFlyVideoFile: File?) {
        if (flyVideoItem?.adItemDetail != null && !TextUtils.isEmpty(flyVideoItem.adItemDetail.videoUrl)) {
            try {
                // The handler and listeners are set before the video is assigned, so the prepared
                // callback finds a handler to bind the MediaPlayer to.
                initHandler()
                setupPlayerListeners(flyVideoItem)

                if (localFlyVideoFile == null) {
                    // The download is posted as a TaskManager task; downloadVideo only submits it
                    // and returns.
                    TaskManager.getInstance().postTask(Runnable { downloadVideo(flyVideoItem.adItemDetail.videoUrl) })
                } else {
                    videoView?.setVideo(localFlyVideoFile.path)
                    // Avoids calling start on a video that is already playing.
                    videoView?.let { vv -> if (!vv.isPlaying) vv.start() }
                }
            } catch (ex: Exception) {
                TryCatchExceptionHandler.process(ex, "com/milavan/wireless/ads/view/FeedsAdxFlyVideoView", "", "downloadAndPlayVideo", 0)
                MilavanLog.e(TAG, "video view attach window, start play error, error msg =" + ex.message)
            }
        }
    }

    /**
     * Does nothing when the item or its adItemDetail is null or the URL is empty. Otherwise the
     * URL is passed through RecommendAdapter.adapterPictureUrl, and CoverLoadCallback applies the
     * result.
     */
    private fun loadCoverImage(flyVideoItem: CNAdxRecommendFlyVideoItem?, iconUrl: String?) {
        flyVideoItem?.adItemDetail ?: return
        if (iconUrl == null || TextUtils.isEmpty(iconUrl)) return
        val feedsAdxFlyVideoView = this
        ImageLoaderFacade.getInstance().loadImage(RecommendAdapter.adapterPictureUrl(iconUrl), CoverLoadCallback(feedsAdxFlyVideoView))
    }

    /**
     * Returns true for network state 2, and for states 6 and 7 only when the item's downloadVideo
     * is true. It returns false for every other state, or for a null item or detail in states 6
     * and 7. Example: state 6 with downloadVideo null gives false.
     */
    private fun canAutoDownload(flyVideoItem: CNAdxRecommendFlyVideoItem?): Boolean {
        val networkState = NetworkStateUtils.obtainNetworkState(context)
        when (networkState) {
            2 -> return true
            6 -> {
                if (flyVideoItem?.adItemDetail?.downloadVideo == true) return true
                return false
            }

            7 -> {
                if (flyVideoItem?.adItemDetail?.downloadVideo == true) return true
                return false
            }
            else -> return false
        }
    }

    /**
     * 视频播放准备完毕，onPrepared，准备进行循环
     *
     */
    private fun setupPlayerListeners(flyVideoItem: CNAdxRecommendFlyVideoItem?) {
        // On prepare the player is set to loop with zero volume on both channels, then handed to
        // the handler for progress tracking.
        videoView?.setOnPreparedListener { mediaPlayer ->
            mediaPlayer.isLooping = true
            mediaPlayer.setVolume(0F, 0F)
            bindPlayerToHandler(flyVideoItem, mediaPlayer)
        }

        videoView?.setOnPlayStateListener(object : AdxGoodsVideoStateListener {
            /**
             * 首帧渲染出来，上报曝光统计
             */
            override fun onFirstVideoFrameRendered() {
                MilavanLog.i(TAG, "fly feeds video， onFirstVideoFrameRendered")
                // A frame arriving after detach is ignored, so nothing is reported for a view that
                // is no longer attached.
                if (!isAttachedToWindow) return
                playButton?.let {
                    if (it.visibility == VISIBLE) {
                        it.visibility = GONE
                    }
                }
                // The display report and the start report carry the same __INDEX__ map.
                val paramsMap = HashMap<String, String>()
                paramsMap["__INDEX__"] = getPositionText(flyVideoItem)

                // 视频展示与开始播放上报
                MzReportUtils.reportVideoItem(flyVideoItem, "VIDEO_DISPLAY_IMP", this@FeedsAdxFlyVideoView, getPageSource(flyVideoItem), paramsMap)
                MzReportUtils.reportVideoItem(flyVideoItem, "VIDEO_PLAY_START", this@FeedsAdxFlyVideoView, getPageSource(flyVideoItem), paramsMap)

                // The feedback-URL start report is flagged with __AUTOPLAY__=1 and passes the
                // item's allowRepeatReport through.
                val autoPlayParams = HashMap<String, String>()
                autoPlayParams["__AUTOPLAY__"] = "1"
                val feedbackUrls = flyVideoItem?.feedbackUrls
                val allowRepeatReport = flyVideoItem?.adItemDetail?.allowRepeatReport
                AdsFeedsReportUtils.reportFeedbackUrls("VIDEO_PLAY_START", feedbackUrls, false, getPageSource(flyVideoItem), allowRepeatReport, autoPlayParams)

                // The first progress tick fires one second after the first frame, and
                // handleMessage reschedules from there.
                scheduleProgressTimer()
            }

            override fun onPlay() {
                MilavanLog.i(TAG, "play feeds video")
            }

            override fun onPause() {
                MilavanLog.i(TAG, "onPause feeds fly video")
            }

            override fun onBuffer() {}

            override fun onStopWithExternalError(videoLength: Int): Boolean {
                return false
            }
        })

        // A single shared listener that only logs the error code.
        videoView?.setOnErrorListener(VideoErrorListener)
    }

    /**
     * 开始异步下载视频
     */
    private fun downloadVideo(videoUrl: String) {
        // An empty URL submits nothing.
        if (TextUtils.isEmpty(videoUrl)) {
            return
        }
        // chunkSize is 1024 * 20 = 20480. fileName uses the same MD5 + .mp4 name that
        // setFlyGoodsVideoData and startPlayback look for.
        val downloadConfig = DownloadConfig().apply {
            this.bizName = this@FeedsAdxFlyVideoView.bizName
            this.moduleName = this@FeedsAdxFlyVideoView.moduleName
            this.maxCount = 0
            this.retryCount = 10
            this.chunkSize = 1024 * 20
            this.setUrl(videoUrl)
            this.fileName = MD5Util.getMD5Value(videoUrl) + ".mp4"
            this.callbackImmediately = true
        }
        DownloadManager2.getInstance(CNB.env.application)
            .submit(downloadConfig, object : CNDownloaderListener {
                override fun onSuccess(url: String?, localPath: String, isCache: Boolean) {
                    // Plays only while the view is attached; the player calls are posted to the UI
                    // thread.
                    if (!isAttachedToWindow) return
                    UIThreadUtil.runOnUiThread(Runnable {
                        val localFile = File(localPath)
                        videoView?.setVideo(localFile.path)
                        videoView?.let { vv ->
                            if (!vv.isPlaying) {
                                vv.start()
                            }
                        }
                    })
                }

                // On failure the play button is shown again and playback is stopped, also on the
                // UI thread; unlike onSuccess, this runs even when the view is detached.
                override fun onFail(msg: String?) {
                    UIThreadUtil.runOnUiThread(Runnable {
                        playButton?.let { btn ->
                            if (btn.visibility == GONE) {
                                btn.visibility = VISIBLE
                            }
                        }
                        videoView?.stopPlay()
                    })
                    MilavanLog.e(TAG, "download video file error, error msg =" + msg)
                }
            })
    }


    /**
     * Created on the main looper, so handleMessage runs on the main thread. A repeat call keeps
     * the existing handler and its counters.
     */
    private fun initHandler() {
        if (handler == null) {
            val instance = Looper.getMainLooper()
            handler = FlyVideoHandler(instance)
        }
    }

    /**
     * 将视频数据和mediaplaer 传递给handler，用于定时计时，计算视频播放流程
     *
     * @param flyVideoItem flyVideoItem
     * @param mediaPlayer  mediaPlayer
     */
    private fun bindPlayerToHandler(flyVideoItem: CNAdxRecommendFlyVideoItem?, mediaPlayer: MediaPlayer?) {
        // Without feedbackUrls there is nothing to report, so the player is not passed on.
        if (flyVideoItem?.feedbackUrls == null) return
        handler?.setVideoData(flyVideoItem, mediaPlayer)
    }

    private fun releaseHandler() {
        handler?.let {
            // A null token removes every pending message, including the progress tick. The next
            // play builds a new handler with fresh counters.
            it.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * Does nothing when the handler has been released, for example after detach.
     */
    private fun scheduleProgressTimer() {
        handler?.let {
            val progressMsg = it.obtainMessage(EVENT_TIMER_PROGRESS)
            it.sendMessageDelayed(progressMsg, PROGRESS_INTERVAL_MS)
        }
    }

    /**
     * Plays only an already cached file and never downloads. It returns early when this view's
     * video is playing, when canAutoDownload is false, or when the shared inPlayProcess flag is
     * set; otherwise it sets the flag itself.
     */
    fun startPlayback(flyVideoItem: CNAdxRecommendFlyVideoItem?) {
        flyVideoItem?.adItemDetail ?: return
        val adItemDetail = flyVideoItem.adItemDetail

        // 展示cover图
        if (!adItemDetail.showContentUrl.isNullOrEmpty()) {
            loadCoverImage(flyVideoItem, adItemDetail.showContentUrl)
        }

        videoView?.let {
            if (it.isPlaying) {
                return
            }
        }
        if (!canAutoDownload(flyVideoItem)) {
            return
        }
        if (inPlayProcess) {
            return
        }

        inPlayProcess = true
        initHandler()
        setupPlayerListeners(flyVideoItem)

        val videoUrl = adItemDetail.videoUrl
        val localVideoFilePath = localDirPath + MD5Util.getMD5Value(videoUrl) + ".mp4"
        val localVideoFile = File(localVideoFilePath)
        // A missing file starts nothing here.
        if (localVideoFile.exists()) {
            videoView?.setVideo(localVideoFile.path)
            videoView?.start()
        }
    }

    /**
     * Returns false without touching the player or the flag when no handler exists; otherwise it
     * stops playback, clears inPlayProcess and returns true.
     */
    fun stopAndRelease(): Boolean {
        if (handler == null) {
            return false
        }
        releaseHandler()
        videoView?.let { vv ->
            if (vv.isPlaying) {
                vv.stopPlay()
            }
        }
        inPlayProcess = false
        return true
    }

    /**
     * Counts progress ticks for one bound MediaPlayer and reports the quarter, half and finish
     * milestones once each per setVideoData call.
     */
    class FlyVideoHandler(looper: Looper) : Handler(looper) {
        private var mediaPlayer: MediaPlayer? = null
        private var flyVideoItem: CNAdxRecommendFlyVideoItem? = null
        /**
         * Sum of tick intervals, not of real playback position; it is used only for the finish
         * check.
         */
        private var playedMs: Long = 0
        private var quarterReported = false
        private var halfReported = false
        private var finishReported = false
        /**
         * Captured once in setVideoData. It stays -1 when the player is null or getDuration
         * throws, and then no tick reports anything.
         */
        private var duration: Int? = -1

        fun setVideoData(flyVideoItem: CNAdxRecommendFlyVideoItem?, mediaPlayer: MediaPlayer?) {
            this.mediaPlayer = mediaPlayer
            this.flyVideoItem = flyVideoItem
            try {
                duration = mediaPlayer?.getDuration() ?: -1
            } catch (ex: Exception) {
                TryCatchExceptionHandler.process(ex, "com/milavan/wireless/ads/view/FeedsAdxFlyVideoView\$FlyVideoHandler", "", "setVideoData", 0)
                MilavanLog.e(TAG, "flyVideoView get duration error, error msg =" + ex.message)
            }
            // Resetting the flags and playedMs makes milestone reporting start afresh when a new
            // prepare re-binds the player.
            this.quarterReported = false
            this.halfReported = false
            this.finishReported = false
            this.playedMs = 0
        }

        override fun handleMessage(msg: Message) {
            // The cast result is used only in the debug log.
            val callback = msg.obj as? Handler.Callback?
            if (AppUtils.isDebugMode) {
                MilavanLog.d(FeedsAdxFlyVideoView.TAG, "handleMessage: msg = " + msg.what + ", callback = " + callback)
            }
            val myMediaPlayer = mediaPlayer
            val myFlyVideoItem = flyVideoItem
            // Ticks that arrive before a player with feedbackUrls is bound are dropped and not
            // rescheduled, which ends the timer chain.
            if (myMediaPlayer == null || myFlyVideoItem?.feedbackUrls == null) return
            if (msg.what == EVENT_TIMER_PROGRESS) {
                val videoDuration = duration ?: -1
                var currentPosition = -1
                try {
                    currentPosition = myMediaPlayer.getCurrentPosition()
                } catch (ex: Exception) {
                    TryCatchExceptionHandler.process(ex, "com/milavan/wireless/ads/view/FeedsAdxFlyVideoView\$FlyVideoHandler", "", "handleMessage", 0)
                    MilavanLog.e(TAG, "flyVideoView get currentPosition error, error msg =" + ex.message)
                }
                // The next tick is scheduled only while both values are positive and finish is
                // unreported. A position of 0, or of -1 after a failed read, stops the chain.
                if (videoDuration > 0 && currentPosition > 0) {
                    if (finishReported) return
                    val nextMessage = obtainMessage(EVENT_TIMER_PROGRESS)
                    sendMessageDelayed(nextMessage, PROGRESS_INTERVAL_MS)
                    playedMs += PROGRESS_INTERVAL_MS
                    // Example: duration 8000 ms and position 2100 give 0.2625, so the quarter
                    // report fires on this tick; the half report fires once the position reaches
                    // 4000.
                    val progress = currentPosition.toFloat() / videoDuration
                    if (progress >= 0.25 && !quarterReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls(
                            "VIDEO_PLAY_QUARTER",
                            myFlyVideoItem.feedbackUrls,
                            false,
                            getPageSource(myFlyVideoItem),
                            myFlyVideoItem.adItemDetail?.allowRepeatReport,
                            HashMap()
                        )
                        quarterReported = true
                        MilavanLog.i(
                            TAG,
                            "fly video play quarter, video duration = " + videoDuration + ", currentPosition = " + currentPosition + ", progress = " + progress
                        )
                    }
                    if (progress >= 0.5 && !halfReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls(
                            "VIDEO_PLAY_HALF",
                            myFlyVideoItem.feedbackUrls,
                            false,
                            getPageSource(myFlyVideoItem),
                            myFlyVideoItem.adItemDetail?.allowRepeatReport,
                            HashMap()
                        )
                        halfReported = true
                        MilavanLog.i(
                            TAG,
                            "fly video play half, video duration = " + videoDuration + ", currentPosition = " + currentPosition + ", progress = " + progress
                        )
                    }
                    // Finish compares ticked time, not position. With an 8000 ms duration it fires
                    // on the eighth tick that passes the checks above, when playedMs reaches 8000.
                    // The tick already scheduled then returns at the finishReported check without
                    // rescheduling.
                    if (playedMs >= videoDuration && !finishReported) {
                        AdsFeedsReportUtils.reportFeedbackUrls(
                            "VIDEO_PLAY_FINISH",
                            myFlyVideoItem.feedbackUrls,
                            false,
                            getPageSource(myFlyVideoItem),
                            myFlyVideoItem.adItemDetail?.allowRepeatReport,
                            HashMap()
                        )
                        finishReported = true
                        MilavanLog.i(
                            TAG,
                            "fly video play finish, video duration = " + videoDuration + ", playSum = " + playedMs
                        )
                    }
                }
            }
        }
    }
}
