/*
 * Shows a looping product video on a detail page, over a cover image and a blurred copy of it,
 * with a play button, a sound toggle and a progress bar. initView must run before any other call,
 * because every lateinit view field is bound there. setVideoDetailData then resets the play flags,
 * loads the cover and picks a source by AdsInfoUtils.isPkgListReady(): either a proxy URL from
 * VideoCacheManager, or a whole .mp4 file named by the MD5 of the URL, downloaded into a private
 * directory and played from there. Auto play needs Wi-Fi and a device that is not rated low;
 * otherwise the play button stays shown until tapped. A main-looper handler polls the player every
 * 50 ms to move the seek bar, and taps post their stored JSON event arrays on EventBus.
 */
package com.milavan.wireless.ads.view

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import com.alibaba.fastjson.JSONArray
import com.milavan.log.MilavanLog
import com.milavan.wireless.CNB
import com.milavan.wireless.R
import com.milavan.wireless.adapter.img.ILoadCallback
import com.milavan.wireless.ads.utils.AdsInfoUtils
import com.milavan.wireless.ads.view.cacheVideo.videocache.manager.VideoCacheManager
import com.milavan.wireless.ads.view.video.AdxGoodsVideoView
import com.milavan.wireless.ads.view.video.play.AdxGoodsVideoStateListener
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBDeviceInfoService
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor
import com.milavan.wireless.components.imageloader.ImageLoaderFacade
import com.milavan.wireless.concurrent.TaskManager
import com.milavan.wireless.downloader.DownloadManager2 as CNDownloader
import com.milavan.wireless.downloader.config.DownloadConfig
import com.milavan.wireless.downloader.listener.CNDownloaderListener
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.DensityUtil
import com.milavan.wireless.utils.UIThreadUtil
import com.taobao.milavan.util.MD5Util
import com.facebook.drawee.view.SimpleDraweeView
import de.greenrobot.event.EventBus
import java.io.File
import unnamed.DataAppendEvent
import unnamed.DetailBlurWidgetNode

/**
 * The layout is inflated in init, but children are looked up only in initView, so
 * setVideoDetailData, resumeVideo and the pause methods throw on the lateinit fields if initView
 * was not called first.
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
class CNNewDetailItemVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Blurred copy of the cover, filled by loadBlurredImage in loadCoverImage; ivHolderView below
     * gets the sharp bitmap from the same adapted URL.
     */
    private lateinit var ivHolderBlurView: SimpleDraweeView
    private lateinit var ivHolderView: ImageView
    /**
     * Visible while paused or waiting for a tap, GONE once playback starts; the onPlay and
     * first-frame callbacks in setupPlayerListeners also hide it.
     */
    private lateinit var ivPlayIcon: ImageView
    /**
     * Tap target for play and pause; its listener in initView chooses the branch by cache mode,
     * auto play and download state.
     */
    private lateinit var flPlayIconContainer: FrameLayout
    private lateinit var goodsVideoView: AdxGoodsVideoView
    private lateinit var videoContainer: FrameLayout
    private lateinit var voiceContainer: FrameLayout
    /**
     * No listener is set on it here; only NewDetailVideoHandler writes its progress, as a value
     * from 0 to 100.
     */
    private lateinit var seekbarVideoView: SeekBar

    private var placeholderView: View? = null

    /**
     * Set when playback was asked for before the file was on disk; the download success callback
     * calls start() only if this or isVideoClickPlay is true.
     */
    private var isVideoPlayInited: Boolean = false

    /**
     * Tap event payloads posted as DataAppendEvent on EventBus; each stays null, and nothing is
     * posted for it, until its setter is called.
     */
    private var voiceMuteTapEvent: JSONArray? = null
    private var voiceUnMuteTapEvent: JSONArray? = null
    private var playTapEvent: JSONArray? = null

    /**
     * True once the whole .mp4 is set as the source; in download mode a tap only toggles play and
     * pause when this is true.
     */
    private var isVideoDownloaded: Boolean = false
    /**
     * Set when a tap in togglePlayback found no local file and started a download; on success it
     * makes the video start and posts playTapEvent.
     */
    private var isVideoClickPlay: Boolean = false

    /**
     * Created lazily by initHandler and shared by every progress update; null until a playback
     * path runs, so startProgressTimer does nothing before then.
     */
    private var handler: NewDetailVideoHandler? = null

    /**
     * Blocks taps in download mode while a download runs; set before the task is posted and again
     * inside startDownload, and cleared by both download callbacks.
     */
    private var isDownloading: Boolean = false

    /**
     * Remote URL kept from setVideoDetailData; its MD5 names the local file and it is the input to
     * the cache proxy.
     */
    private var mVideoUrl: String? = null

    companion object {

        val TAG = CNNewDetailItemVideoView::class.java.simpleName

        /**
         * Both names are also passed as bizName and moduleName in startDownload and form the last
         * two directories of ND_SPLASH_PREFETCH_PATH, so changing one moves where local files are
         * looked up.
         */
        private var NEW_DETAIL_VIDEO_MODULE_NAME = "new_detail_video"
        private var NEW_DETAIL_VIDEO_BIZ_NAME = "commercialize"

        /**
         * Message code for the progress poll; handleMessage ignores every other what value.
         */
        const val EVENT_TIMER_PROGRESS = 926

        /**
         * Delay between polls in milliseconds, so the seek bar updates about 20 times a second.
         */
        private const val TIMER_DELAY_PROGRESS = 50L

        /**
         * Built once when the companion is first used: the app files dir plus
         * cn_downloader_dir/commercialize/new_detail_video/ with a trailing separator, so callers
         * append only the MD5 name and, on most paths, ".mp4".
         */
        private val ND_SPLASH_PREFETCH_PATH = CNB.env.application.filesDir.absolutePath + File.separator + "cn_downloader_dir" + File.separator + NEW_DETAIL_VIDEO_BIZ_NAME + File.separator + NEW_DETAIL_VIDEO_MODULE_NAME + File.separator
    }

    init {
        // Attaches the layout's children to this FrameLayout; they are bound to fields later in
        // initView.
        LayoutInflater.from(context).inflate(R.layout.widget_new_detail_video_view, this)
    }

    fun initView() {
        ivHolderBlurView = findViewById<View>(R.id.iv_video_goods_holder_image_nd) as SimpleDraweeView
        ivHolderView = findViewById<View>(R.id.iv_video_goods_holder_image) as ImageView
        ivPlayIcon = findViewById<View>(R.id.iv_video_goods_play_btn) as ImageView
        flPlayIconContainer = findViewById<View>(R.id.fl_video_goods_play_btn) as FrameLayout
        goodsVideoView = findViewById<View>(R.id.new_detail_video_view) as AdxGoodsVideoView
        voiceContainer = findViewById<View>(R.id.fl_new_detail_video_voice) as FrameLayout
        seekbarVideoView = findViewById<View>(R.id.new_detail_video_seekbar_view) as SeekBar
        videoContainer = findViewById<View>(R.id.fl_video_container) as FrameLayout
        // Selected means sound on; the state is read from AdsInfoUtils, so a new view starts with
        // whatever the sound toggle last wrote there.
        voiceContainer.setSelected(AdsInfoUtils.isAdsPreloadPending())

        voiceContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Flip first, then read back: selected after the flip means sound was just turned
                // on, so volume goes to 1.0 and the flag is stored as true; the else branch mutes
                // and stores false.
                voiceContainer.setSelected(!(voiceContainer.isSelected))
                if (voiceContainer.isSelected()) {
                    // The player can be null before a source is prepared; then only the stored
                    // flag changes, and setupPlayerListeners applies it at the next prepare.
                    val mediaPlayer = goodsVideoView.getMediaPlayer()
                    mediaPlayer?.setVolume(1.0f, 1.0f)
                    AdsInfoUtils.setAdsPreloadPending(true)
                    voiceMuteTapEvent?.let {
                        EventBus.getDefault().post(DataAppendEvent(it))
                    }
                } else {
                    val mediaPlayer = goodsVideoView.getMediaPlayer()
                    mediaPlayer?.setVolume(0f, 0f)
                    AdsInfoUtils.setAdsPreloadPending(false)
                    voiceUnMuteTapEvent?.let {
                        EventBus.getDefault().post(DataAppendEvent(it))
                    }
                }
            }
        })

        flPlayIconContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // With no player yet the tap is dropped on every branch, including the one that
                // would start a download.
                val mediaPlayer = goodsVideoView.getMediaPlayer()
                        ?: return
                // Cache mode hands the tap to togglePlayback; the other two branches serve
                // download mode and differ only in whether auto play is allowed.
                if (AdsInfoUtils.isPkgListReady()) {
                    togglePlayback(mVideoUrl, mediaPlayer)
                } else if (!canAutoPlay()) {
                    // 不满足自动播放条件
                    if (isDownloading) {
                        // 下载中不响应操作
                        return
                    }
                    // Not on disk yet: mark that playback was wanted, so the download success
                    // callback starts it, then reuse an existing file or fetch it.
                    if (!isVideoDownloaded) {
                        // 未下载完成，下载完成后自动开始播放
                        isVideoPlayInited = true
                        prepareVideoFile(mVideoUrl)
                    } else {
                        // Posted on both the play and the pause tap.
                        playTapEvent?.let {
                            EventBus.getDefault().post(DataAppendEvent(it))
                        }

                        // 已经下完，只控制开始、暂停
                        if (mediaPlayer.isPlaying()) {
                            ivPlayIcon.setVisibility(View.VISIBLE)
                            // Stops the 50 ms polling so the seek bar stays where playback paused;
                            // startProgressTimer restarts it on the next play.
                            handler?.removeCallbacksAndMessages(null)
                            mediaPlayer.pause()
                        } else {
                            ivPlayIcon.setVisibility(View.GONE)
                            startProgressTimer()
                            mediaPlayer.start()
                        }
                    }
                } else {
                    // 满足自动播放条件
                    if (isVideoDownloaded) {
                        // Taps before the file is on disk fall through with no action here; in
                        // this mode playVideo starts the download itself when auto play was
                        // allowed at load time.
                        playTapEvent?.let {
                            EventBus.getDefault().post(DataAppendEvent(it))
                        }
                        // 已经下完，只控制开始、暂停
                        if (mediaPlayer.isPlaying()) {
                            ivPlayIcon.setVisibility(View.VISIBLE)
                            handler?.removeCallbacksAndMessages(null)
                            mediaPlayer.pause()
                        } else {
                            ivPlayIcon.setVisibility(View.GONE)
                            startProgressTimer()
                            mediaPlayer.start()
                        }
                    }
                }
            }
        })
    }

    /**
     * Clears the three play flags so state from a previous video cannot start the new one, loads
     * the cover, stores the URL and lets playVideo choose the source.
     */
    fun setVideoDetailData(coverImageUrl: String?, videoUrl: String?) {
        this.isVideoPlayInited = false
        this.isVideoDownloaded = false
        this.isVideoClickPlay = false
        loadCoverImage(coverImageUrl)
        mVideoUrl = videoUrl
        playVideo(videoUrl)
    }

    /**
     * Each setter only stores its array; it is posted later from the matching tap path.
     */
    fun setVideoVoiceMuteTapEvent(tapEvent: JSONArray) {
        this.voiceMuteTapEvent = tapEvent
    }

    fun setVideoVoiceUnMuteTapEvent(tapEvent: JSONArray) {
        this.voiceUnMuteTapEvent = tapEvent
    }

    fun setVideoPlayTapEvent(tapEvent: JSONArray) {
        this.playTapEvent = tapEvent
    }

    /**
     * A null or blank URL leaves both cover images as they are; a failed load is ignored and keeps
     * whatever image was shown.
     */
    private fun loadCoverImage(placeholderImg: String?) {
        if (placeholderImg != null && !TextUtils.isEmpty(placeholderImg.trim())) {
            ImageLoaderFacade.getInstance().loadImage(DetailBlurWidgetNode.adapterPictureUrl(placeholderImg), object : ILoadCallback {
                override fun onCompleted(drawable: Bitmap?, url: String?) {
                    if (drawable != null) {
                        // The bitmap is set through the UI thread because the callback's thread is
                        // not relied on.
                        UIThreadUtil.runOnUiThread(Runnable { ivHolderView.setImageBitmap(drawable) })
                    }
                }

                override fun onFailed(e: Throwable?) {
                }
            })
            // Same adapted URL, loaded into the blur view with 20 and 20 as the loader's blur
            // arguments.
            ImageLoaderFacade.getInstance().loadBlurredImage(ivHolderBlurView, DetailBlurWidgetNode.adapterPictureUrl(placeholderImg), 20, 20)
        }
    }

    /**
     * Looks for <MD5>.mp4 in the prefetch directory; an existing file is set as the source and
     * marks the video downloaded, otherwise a download starts. downloadAndPlayVideo does the work
     * either way.
     */
    private fun prepareVideoFile(videoPath: String?) {
        if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
            val getMD5Value = MD5Util.getMD5Value(videoPath)
            val wholePath = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
            val localFile = File(wholePath)
            if (localFile.exists()) {
                downloadAndPlayVideo(videoPath, localFile)
            } else {
                // 下载文件
                downloadAndPlayVideo(videoPath, null)
            }
        }
    }

    /**
     * Cache-mode tap handler. Playing: posts the event, shows the button, stops polling and
     * pauses. Not playing: with auto play allowed it resumes the current source; otherwise it
     * looks for a local copy, first under the bare MD5 and then MD5 + ".mp4", and plays it, or
     * downloads it with isVideoClickPlay set.
     */
    private fun togglePlayback(s: String?, player: MediaPlayer) {
        if (player.isPlaying()) {
            playTapEvent?.let {
                EventBus.getDefault().post(DataAppendEvent(it))
            }
            // 正在播放中, 此时需要控制暂停
            ivPlayIcon.setVisibility(View.VISIBLE)
            if (handler != null) {
                handler!!.removeCallbacksAndMessages(null)
            }
            player.pause()
        } else {
            // 不是在播放中，此时需要影藏播放按钮
            if (s == null || TextUtils.isEmpty(s)) {
                return
            }
            // The name here comes from CNB.utils.md5, while downloads are saved under
            // MD5Util.getMD5Value; a stored file is found only when the two give the same string.
            val getMD5Value = CNB.utils.md5(s)
            // An empty hash would make the path the directory itself, which exists, so the tap is
            // dropped instead.
            if (TextUtils.isEmpty(getMD5Value)) {
                return
            }
            // With auto play allowed, playVideo normally already set a proxy source at load time,
            // so start() only resumes it.
            if (canAutoPlay()) {
                playTapEvent?.let {
                    EventBus.getDefault().post(DataAppendEvent(it))
                }
                ivPlayIcon.setVisibility(View.GONE)
                startProgressTimer()
                player.start()
            } else {
                val md5PrefetchPath = ND_SPLASH_PREFETCH_PATH + getMD5Value
                val localFile = File(md5PrefetchPath)
                if (localFile.exists()) {
                    // With a local file, this sets the file as the view's source and starts it.
                    downloadAndPlayVideoWithVideoCache(s, localFile)
                } else {
                    val md5PrefetchPathMp4 = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
                    val localFileMp4 = File(md5PrefetchPathMp4)
                    if (localFileMp4.exists()) {
                        downloadAndPlayVideoWithVideoCache(s, localFileMp4)
                    } else {
                        // 本地没有文件
                        // 下载文件
                        isVideoClickPlay = true
                        downloadAndPlayVideoWithVideoCache(s, null)
                    }
                }
            }
        }
    }

    /**
     * Called from setVideoDetailData. Cache mode: without auto play only the button shows; with it
     * a proxy source is set. Download mode: an existing <MD5>.mp4 is set as the source at once; a
     * missing one is downloaded only when auto play is allowed, else the button shows and a tap
     * starts the download.
     */
    private fun playVideo(videoPath: String?) {
        if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
            if (AdsInfoUtils.isPkgListReady()) {
                if (!canAutoPlay()) {
                    ivPlayIcon.setVisibility(View.VISIBLE)
                } else {
                    downloadAndPlayVideoWithVideoCache()
                }
            } else {
                val getMD5Value = MD5Util.getMD5Value(videoPath)
                val wholePath = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
                val localFile = File(wholePath)
                if (localFile.exists()) {
                    // 已经下载完毕
                    downloadAndPlayVideo(videoPath, localFile)
                } else {
                    if (!canAutoPlay()) {
                        if (ivPlayIcon.getVisibility() == View.GONE) {
                            ivPlayIcon.setVisibility(View.VISIBLE)
                        }
                    } else {
                        // 下载文件
                        downloadAndPlayVideo(videoPath, null)
                    }
                }
            }
        }
    }

    /**
     * Download-mode loader: creates the handler and player listeners before any source is set, so
     * the prepared callback can bind the seek bar. A null file posts startDownload to TaskManager;
     * a file is set as the source without calling start(). Exceptions are logged and leave the
     * earlier state.
     */
    private fun downloadAndPlayVideo(videoPath: String?, localFile: File?) {
        if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
            try {
                initHandler()
                setupPlayerListeners()
                if (localFile == null) {
                    // 下载文件
                    isDownloading = true
                    TaskManager.getInstance().postTask(Runnable { startDownload(videoPath) })
                } else {
                    isVideoDownloaded = true
                    // Marked downloaded so later taps only toggle play and pause.
                    goodsVideoView.setVideo(localFile.getPath())
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "video view attach window, start play error, error msg =" + e.message)
            }
        }
    }

    /**
     * Loader used by togglePlayback: a local file is set, started and tracked at once with the tap
     * event posted; a missing file is downloaded, and isDownloading is set only inside
     * startDownload.
     */
    private fun downloadAndPlayVideoWithVideoCache(videoPath: String?, localFile: File?) {
        if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
            try {
                initHandler()
                setupPlayerListeners()
                if (localFile == null) {
                    // 下载文件
                    TaskManager.getInstance().postTask(Runnable { startDownload(videoPath) })
                } else {
                    playTapEvent?.let {
                        EventBus.getDefault().post(DataAppendEvent(it))
                    }
                    ivPlayIcon.setVisibility(View.GONE)
                    goodsVideoView.setVideo(localFile.getPath())
                    goodsVideoView.start()
                    startProgressTimer()
                }
            } catch (e: Exception) {
                MilavanLog.e(TAG, "video view attach window, start play error, error msg =" + e.message)
            }
        }
    }

    /**
     * Cache-mode source: sets the VideoCacheManager proxy URL for mVideoUrl as the source without
     * calling start().
     */
    private fun downloadAndPlayVideoWithVideoCache() {
        try {
            initHandler()
            setupPlayerListeners()
            val cacheUrl = VideoCacheManager.getInstance().getProxyUrl(mVideoUrl)
            goodsVideoView.setVideo(cacheUrl)
        } catch (e: Exception) {
            MilavanLog.e(TAG, "video cache ,video view attach window, start play error, error msg =" + e.message)
        }
    }

    private fun setupPlayerListeners() {
        goodsVideoView.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            mp.setLooping(true)
            // The sound choice is applied at every prepare, so a toggle made before any player
            // existed still takes effect.
            if (AdsInfoUtils.isAdsPreloadPending()) {
                mp.setVolume(1.0f, 1.0f)
            } else {
                mp.setVolume(0.0f, 0.0f)
            }
            // Gives the handler this player and seek bar and resets its duration and counter;
            // until this runs, the handler has no player and drops every poll.
            bindProgressTracker(mp, seekbarVideoView)
        })
        goodsVideoView.setOnPlayStateListener(object : AdxGoodsVideoStateListener {
            override fun onFirstVideoFrameRendered() {
                MilavanLog.i(TAG, "new detail video\uff0c onFirstVideoFrameRendered")
                // Callbacks can arrive after the view is detached; then the button is left alone.
                if (!isAttachedToWindow) {
                    return
                }
                if (ivPlayIcon.getVisibility() == View.VISIBLE) {
                    ivPlayIcon.setVisibility(View.GONE)
                }
            }

            override fun onPlay() {
                MilavanLog.i(TAG, "play new detail video")
                if (ivPlayIcon.getVisibility() == View.VISIBLE) {
                    ivPlayIcon.setVisibility(View.GONE)
                }
                // Playback started by the video view itself also restarts the seek bar polling
                // here.
                startProgressTimer()
            }

            override fun onStopWithExternalError(position: Int): Boolean {
                return false
            }

            override fun onBuffer() {
            }

            override fun onPause() {
                MilavanLog.i(TAG, "onPause new detail video")
            }
        })
        // Errors are only logged; returning true marks them handled for MediaPlayer, so its
        // completion listener is not called for them.
        goodsVideoView.setOnErrorListener(PlayErrorListener)
    }

    /**
     * Runs on a TaskManager task. Submits a resumable download named <MD5>.mp4 with 10 retries and
     * 500 KB blocks. Success moves to the UI thread, marks the file ready and sets it as the
     * source, starting it only if a tap or resume asked; failure shows the button and stops
     * playback.
     */
    private fun startDownload(url: String?) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        isDownloading = true

        val downloadConfig = DownloadConfig()
        downloadConfig.bizName = NEW_DETAIL_VIDEO_BIZ_NAME
        downloadConfig.moduleName = NEW_DETAIL_VIDEO_MODULE_NAME
        // 500 * 1024 = 512,000 bytes per block. With noResume off, an interrupted download can
        // continue from what is already on disk.
        downloadConfig.maxCount = 0
        downloadConfig.retryCount = 10
        downloadConfig.blockSize = 500 * 1024
        downloadConfig.setUrl(url)
        // Matches the name playVideo, prepareVideoFile and resumeVideo build under
        // ND_SPLASH_PREFETCH_PATH, so they find this file next time instead of fetching it again.
        downloadConfig.fileName = MD5Util.getMD5Value(url) + ".mp4"
        downloadConfig.noResume = false
        val env = CNB.env
        CNDownloader.getInstance(env.application).submit(downloadConfig, object : CNDownloaderListener {
            // localPath comes from the downloader; isCache is not read.
            override fun onSuccess(downloadUrl: String?, localPath: String, isCache: Boolean) {
                UIThreadUtil.runOnUiThread(Runnable {
                    isVideoDownloaded = true
                    isDownloading = false
                    val localFile = File(localPath)
                    goodsVideoView.setVideo(localFile.getPath())
                    // setVideo alone does not call start(), so a download that no one asked to
                    // play stays paused until a tap or resume.
                    if (isVideoPlayInited || isVideoClickPlay) {
                        if (isVideoClickPlay) {
                            playTapEvent?.let {
                                EventBus.getDefault().post(DataAppendEvent(it))
                            }
                        }
                        ivPlayIcon.setVisibility(View.GONE)
                        goodsVideoView.start()
                    }
                })
            }

            // Shows the button again and stops the player so the video reads as stopped; the
            // failure message is only logged.
            override fun onFail(msg: String?) {
                isDownloading = false
                UIThreadUtil.runOnUiThread(Runnable {
                    if (ivPlayIcon.getVisibility() == View.GONE) {
                        ivPlayIcon.setVisibility(View.VISIBLE)
                    }
                    goodsVideoView.stopPlayback()
                })
                MilavanLog.e(TAG, "download video file error, error msg =" + msg)
            }
        })
    }

    /**
     * One shared object, so it keeps no per-view state; it logs only the what code.
     */
    private object PlayErrorListener : MediaPlayer.OnErrorListener {

        override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
            MilavanLog.e(TAG, "new detail video play error, error msg = $what")
            return true
        }
    }

    /**
     * 判断是否允许视频自动播放
     *
     * @return true:允许
     *
     * false:不允许
     */
    private fun canAutoPlay(): Boolean {
        // Low-rated devices never auto play, whatever the network.
        if (isLowScoreDevice()) {
            return false
        }

        // Only Wi-Fi allows auto play; every other status, including none, returns false.
        when (CNB.device.getNetworkStatus()) {
            ICNBDeviceInfoService.NetworkStatus.NEWORK_WIFI -> return true
            else -> return false
        }
    }

    /**
     * Low means a stored oldDeviceScore below 30, with 60 used when none is stored, unless the
     * config value advertise/new_detail_low_score_device_video_auto_play is exactly "true".
     * Example: score 25 with "false" gives true, score 25 with "true" gives false, score 30 gives
     * false.
     */
    private fun isLowScoreDevice(): Boolean {
        val newDetailLowDeviceAutoPlay = CNB.config.getString("advertise", "new_detail_low_score_device_video_auto_play", "false")

        val isForceAutoPlay = TextUtils.equals("true", newDetailLowDeviceAutoPlay)
        val device_score = CNB.storage.getInt("oldDeviceScore", 60)

        return !isForceAutoPlay && device_score < 30
    }

    /**
     * Progress poller on the main looper. Each EVENT_TIMER_PROGRESS message reads the player
     * position, sets the seek bar to position over duration as 0 to 100, and queues the next poll
     * 50 ms later, so one message keeps a chain going until removeCallbacksAndMessages(null)
     * clears it.
     */
    class NewDetailVideoHandler(looper: Looper) : Handler(looper) {
        private var mediaPlayer: MediaPlayer? = null
        private var seekBar: SeekBar? = null
        /**
         * Read once per setVideoData; -1 means unknown, and a duration that is not positive ends
         * polling because handleMessage queues nothing then.
         */
        private var duration: Int? = -1
        /**
         * Elapsed poll time in milliseconds, grown by 50 per poll; it is not the player position
         * and only decides when the queue is cleared and restarted.
         */
        private var current: Long = 0

        fun setVideoData(mediaPlayer: MediaPlayer?, seekBar: SeekBar?) {
            this.mediaPlayer = mediaPlayer
            this.seekBar = seekBar
            try {
                // getDuration can throw in a wrong player state; the earlier duration is then
                // kept.
                duration = mediaPlayer?.getDuration() ?: -1
            } catch (e: Exception) {
                MilavanLog.e(TAG, "new detail video get duration error, error msg =" + e.message)
            }
            current = 0
        }

        override fun handleMessage(msg: Message) {
            // Only used in the debug log below.
            var callback: Handler.Callback? = null
            if (msg.obj is Handler.Callback) {
                callback = msg.obj as Handler.Callback
            }

            if (AppUtils.isDebugMode)
                MilavanLog.d(TAG, "handleMessage: msg = " + msg.what + ", callback = " + callback)

            // No player bound yet, so the chain ends here with nothing queued; a later
            // startProgressTimer call starts it again.
            if (mediaPlayer == null) {
                return
            }
            when (msg.what) {
                EVENT_TIMER_PROGRESS -> {
                    val localDuration = duration ?: -1
                    var localPosition = -1
                    try {
                        localPosition = mediaPlayer?.getCurrentPosition() ?: -1
                    } catch (e: Exception) {
                        MilavanLog.e(TAG, "new detail video get currentPosition error, error msg =" + e.message)
                    }
                    // A failed position read or unknown duration ends the chain, because the next
                    // poll is queued only inside this block.
                    if (localDuration > 0 && localPosition >= 0) {
                        // Example: with a 10,000 ms video the 201st poll finds current at 10,000,
                        // clears everything queued, including extra chains from repeated
                        // startProgressTimer calls, and restarts one chain.
                        if (current >= localDuration) {
                            current = 0
                            // 记得移除之前的callback和msg
                            removeCallbacksAndMessages(null)
                            val msgNext = obtainMessage(EVENT_TIMER_PROGRESS)
                            sendMessageDelayed(msgNext, TIMER_DELAY_PROGRESS)
                            return
                        }
                        val next = obtainMessage(EVENT_TIMER_PROGRESS)
                        sendMessageDelayed(next, TIMER_DELAY_PROGRESS)
                        current += TIMER_DELAY_PROGRESS
                        // Example: position 2,500 of 10,000 ms gives 100 * 0.25 = 25; float math
                        // avoids the integer division that would give 0.
                        val barProgress = (100f * (localPosition.toFloat() / localDuration.toFloat())).toInt()
                        seekBar?.setProgress(barProgress)
                    }
                }
            }
        }
    }

    /**
     * Created once and reused for every later source of this view.
     */
    private fun initHandler() {
        if (handler == null) {
            handler = NewDetailVideoHandler(Looper.getMainLooper())
        }
    }

    /**
     * Does nothing when initHandler has not run.
     */
    private fun bindProgressTracker(mediaPlayer: MediaPlayer, seekBar: SeekBar) {
        handler?.setVideoData(mediaPlayer, seekBar)
    }

    private fun releaseHandler() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * Queues one poll 50 ms ahead and does nothing without a handler; repeated calls add parallel
     * chains until a pause or the duration reset clears them.
     */
    private fun startProgressTimer() {
        handler?.let {
            val message = it.obtainMessage(EVENT_TIMER_PROGRESS)
            it.sendMessageDelayed(message, TIMER_DELAY_PROGRESS)
        }
    }

    /**
     * Reapplies the stored sound setting to the player and toggle, moves the container to 100dp
     * top and 140dp bottom margins, then, with auto play allowed, starts the player in cache mode
     * or when the .mp4 exists, or sets isVideoPlayInited so the download's success callback starts
     * it.
     */
    fun resumeVideo() {
        if (AdsInfoUtils.isAdsPreloadPending()) {
            val mediaPlayer = goodsVideoView.getMediaPlayer()
            mediaPlayer?.setVolume(1.0f, 1.0f)
            voiceContainer.setSelected(true)
        } else {
            val mediaPlayer = goodsVideoView.getMediaPlayer()
            mediaPlayer?.setVolume(0.0f, 0.0f)
            voiceContainer.setSelected(false)
        }
        // The cast needs the container's parent to be a ConstraintLayout; these margins undo the 0
        // top and 240dp bottom set by pauseVideo.
        val layoutParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dip2px(context, 100.0f)
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 140.0f)
        videoContainer.setLayoutParams(layoutParams)
        if (!canAutoPlay()) {
            if (ivPlayIcon.getVisibility() == View.GONE) {
                ivPlayIcon.setVisibility(View.VISIBLE)
            }
            return
        }
        if (AdsInfoUtils.isPkgListReady()) {
            UIThreadUtil.runOnUiThread(Runnable {
                ivPlayIcon.setVisibility(View.GONE)
                goodsVideoView.start()
            })
            return
        }
        val getMD5Value = MD5Util.getMD5Value(mVideoUrl)
        val wholePath = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
        // A file here was normally already set as the source by playVideo or startDownload, so
        // start() only resumes it.
        if (File(wholePath).exists()) {
            UIThreadUtil.runOnUiThread(Runnable {
                ivPlayIcon.setVisibility(View.GONE)
                goodsVideoView.start()
            })
        } else {
            // 下载完成后自动开始播放
            isVideoPlayInited = true
        }
    }

    /**
     * Same layout and auto-play checks as resumeVideo, without touching sound. In cache mode it
     * picks a source on the UI thread in order: the proxy URL when the hash is empty, then the
     * bare-MD5 file, then MD5 + ".mp4", then the proxy URL, and starts it. Outside cache mode it
     * acts like resumeVideo.
     */
    fun resumeVideoWithCache() {
        val layoutParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = DensityUtil.dip2px(context, 100.0f)
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 140.0f)
        videoContainer.setLayoutParams(layoutParams)
        if (!canAutoPlay()) {
            if (ivPlayIcon.getVisibility() == View.GONE) {
                ivPlayIcon.setVisibility(View.VISIBLE)
            }
            return
        }
        if (AdsInfoUtils.isPkgListReady()) {
            UIThreadUtil.runOnUiThread(Runnable {
                // A null URL becomes an empty string before hashing.
                val getMD5Value = CNB.utils.md5(mVideoUrl ?: "")
                // An empty hash would make the path the directory itself, which exists, so it goes
                // straight to the proxy.
                if (TextUtils.isEmpty(getMD5Value)) {
                    val cacheUrl = VideoCacheManager.getInstance().getProxyUrl(mVideoUrl)
                    ivPlayIcon.setVisibility(View.GONE)
                    goodsVideoView.setVideo(cacheUrl)
                    goodsVideoView.start()
                    return@Runnable
                }
                val md5PrefetchPath = ND_SPLASH_PREFETCH_PATH + getMD5Value
                val localFile = File(md5PrefetchPath)
                if (localFile.exists()) {
                    ivPlayIcon.setVisibility(View.GONE)
                    goodsVideoView.setVideo(localFile.getPath())
                    goodsVideoView.start()
                    return@Runnable
                }
                val md5PrefetchPathMp4 = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
                val localFileMp4 = File(md5PrefetchPathMp4)
                if (localFileMp4.exists()) {
                    ivPlayIcon.setVisibility(View.GONE)
                    goodsVideoView.setVideo(localFileMp4.getPath())
                    goodsVideoView.start()
                    return@Runnable
                }
                // 本地没有文件，走视频缓存
                val cacheUrl = VideoCacheManager.getInstance().getProxyUrl(mVideoUrl)
                goodsVideoView.setVideo(cacheUrl)
                goodsVideoView.start()
            })
            return
        }
        val getMD5Value = MD5Util.getMD5Value(mVideoUrl)
        val wholePath = ND_SPLASH_PREFETCH_PATH + getMD5Value + ".mp4"
        if (File(wholePath).exists()) {
            UIThreadUtil.runOnUiThread(Runnable {
                ivPlayIcon.setVisibility(View.GONE)
                goodsVideoView.start()
            })
        } else {
            // 下载完成后自动开始播放
            isVideoPlayInited = true
        }
    }

    /**
     * Moves the container to 0 top and 240dp bottom margins, stops polling, and pauses with the
     * button shown only if the video is playing; pausePlayback does the same without touching
     * layout.
     */
    fun pauseVideo() {
        val layoutParams = videoContainer.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = 0
        layoutParams.bottomMargin = DensityUtil.dip2px(context, 240.0f)
        videoContainer.setLayoutParams(layoutParams)
        removeProgressMessages()
        if (goodsVideoView.isPlaying()) {
            ivPlayIcon.setVisibility(View.VISIBLE)
            goodsVideoView.pause()
        }
    }

    fun pausePlayback() {
        removeProgressMessages()
        if (goodsVideoView.isPlaying()) {
            ivPlayIcon.setVisibility(View.VISIBLE)
            goodsVideoView.pause()
        }
    }

    /**
     * Does nothing when no handler exists yet.
     */
    private fun removeProgressMessages() {
        val progressHandler = handler ?: return
        progressHandler.removeCallbacksAndMessages(null)
    }
}
