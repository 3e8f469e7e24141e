/*
 * Downloads a chat video identified by a message id, shows its preview and download progress, then
 * plays it with a small control bar. onCreate reads the id from the intent, initUI binds the views
 * and their click and seek listeners, and downloadVideo asks ChatVideoFileManager for the file.
 * Each progress code from the download callback becomes a PlayerStatus that updateUI turns into
 * view changes. The playback callbacks from CustomVideoView feed updateUI the same way. A
 * non-empty mVideoFilePath is the shared "ready" flag that gates lifecycle handling and the icon
 * updates, and a Timer polls the playback position every 100 ms once playback starts.
 */
package com.milavan.wireless.smart_im.ui.chat

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.milavan.wireless.R
import com.milavan.wireless.smart_im.biz.mvp.ChatVideoFileManager
import com.milavan.wireless.smart_im.biz.mvp.MediaFileUtils
import com.milavan.wireless.smart_im.ui.chat.widget.CustomVideoView
import com.milavan.wireless.utils.UIThreadUtil
import com.milavan.wireless.widget.view.CNCircleProgress
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Timer
import java.util.TimerTask

/**
 * Registers itself with CustomVideoView as its PlayStatusListener, so play, pause and completion
 * events come back here as PlayerStatus updates.
 */
class VideoPlayerActivity : AppCompatActivity(), CustomVideoView.PlayStatusListener {

    /**
     *
     * 视频一共可能处于的状态
     *
     */
    enum class PlayerStatus {
        /**
         * 开始下载
         */
        DOWNLOAD_START,
        /**
         * 下载中
         */
        DOWNLOADING,
        /**
         * 下载失败
         */
        DOWNLOAD_FAILED,
        /**
         * 下载成功
         */
        DOWNLOAD_COMPLICATION,
        /**
         * 开始播放
         */
        PLAY_START,
        /**
         * 暂停
         */
        PLAY_PAUSE,
        /**
         * 播放完毕
         */
        PLAY_COMPLICATION
    }


    companion object {
        /**
         * Intent extra key for the message id. Without it, mVideoMsgId stays null and
         * downloadVideo returns at once, so nothing is loaded or shown.
         */
        const val VIDEO_MSG_ID = "video_msg_id"
    }

    private lateinit var mVideoView: CustomVideoView // 视频的view

    private lateinit var mVideoFaceImage: SimpleDraweeView //视频预览图

    private lateinit var mVideoDownloadProgress: CNCircleProgress //视频下载进度

    private lateinit var mStartPlayIconInCenter: ImageView // 视频暂停时，在视频中间显示的播放图标（开始播放后，该view的显示状态为GONE）

    private lateinit var mDownloadFailed: ImageView //视频下载失败

    private lateinit var mClose: View //关闭按钮

    private lateinit var mVideoControlContainer: View //视频播放控件容器（由于播放开始后，视频预览图和下载进度会消失，mVideoControlContainer和里面所有的view要变为view显示，因此提供这个控件）

    private lateinit var mPlayedTime: TextView //已经播放的时间

    private lateinit var mTotalTime: TextView //视频总时长

    private lateinit var mProgressBar: SeekBar //播放进度

    private lateinit var mSmallPlayStatus: ImageView //播放、暂停按钮的位置在播放进度条的开始处

    private var mVideoFilePath: String? = null // 视频播放路径

    /**
     * Stays 0 until the first onPause after the download finishes, so a resume before any pause
     * seeks to the start.
     */
    private var mVideoCurrantPosition: Int = 0 //记录当前播放的位置，onPause时保存，onResume时恢复

    private var mVideoMsgId: String? = null //消息id

    /**
     * 存放视频的一些其它的信息
     */
    data class ExtraVideoInfo(val videoFilePath: String, val progress: Int)

    /**
     * Created lazily by startProgressTimer and only cancelled in onDestroy. It is never set back
     * to null, so later calls to startProgressTimer do nothing.
     */
    private var mTimer: Timer? = null

    private fun startProgressTimer() {
        // PLAY_START fires on every start or resume, and this guard keeps it down to one polling
        // timer.
        if (null != mTimer) {
            return
        }

        mTimer = Timer()

        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the Timer's own thread and only reads the video view there. While paused
                // or finished the task does nothing but keeps being scheduled.
                if (mVideoView.isPlaying) {
                    val mTotalDuration = mVideoView.duration
                    val mCurrentDuration = mVideoView.currentPosition
                    // Percentage in integer math, matching the SeekBar max of 100. For example,
                    // 4500 ms played of 9000 ms gives 50.
                    val progress = mCurrentDuration * 100 / mTotalDuration

                    // View writes are posted to the UI thread because this task runs on the
                    // Timer's thread.
                    UIThreadUtil.runOnUiThread {
                        mPlayedTime.text = MediaFileUtils.formatTime(mCurrentDuration.toLong())
                        mProgressBar.progress = progress
                    }
                }
            }
        }, 0, 100) //每0.1秒刷新一次进度
    }

    /**
     * 从CustomVideoView中回调
     */
    override fun onVideoPlay() {
        // Posted through UIThreadUtil, like the pause and complete callbacks, so updateUI always
        // changes views from the UI thread.
        UIThreadUtil.runOnUiThread {
            updateUI(PlayerStatus.PLAY_START)
        }
    }

    /**
     * 从CustomVideoView中回调
     */
    override fun onVideoPause() {
        UIThreadUtil.runOnUiThread {
            updateUI(PlayerStatus.PLAY_PAUSE)
        }
    }

    /**
     * 从CustomVideoView中回调
     */
    override fun onVideoComplete() {
        UIThreadUtil.runOnUiThread {
            updateUI(PlayerStatus.PLAY_COMPLICATION)
        }
    }

    /**
     * 更新按钮显示
     *
     * @param status            视频状态
     * @param extraVideoInfo    视频路径和下载进度
     */
    private fun updateUI(status: PlayerStatus, extraVideoInfo: ExtraVideoInfo? = null) {
        when (status) {
            PlayerStatus.DOWNLOAD_START -> {
                mVideoFaceImage.visibility = View.VISIBLE
                // The preview image is loaded from the path supplied when the download starts.
                mVideoFaceImage.setImageURI(extraVideoInfo?.videoFilePath)
                mVideoDownloadProgress.visibility = View.VISIBLE
                // A missing extraVideoInfo shows 0 progress.
                mVideoDownloadProgress.setProgress(extraVideoInfo?.progress ?: 0)
                mDownloadFailed.visibility = View.GONE
            }
            PlayerStatus.DOWNLOADING -> {
                mDownloadFailed.visibility = View.GONE
                mVideoDownloadProgress.visibility = View.VISIBLE
                mVideoDownloadProgress.setProgress(extraVideoInfo?.progress ?: 0)
            }
            PlayerStatus.DOWNLOAD_COMPLICATION -> {
                // An empty path leaves the UI unchanged and mVideoFilePath unset, so
                // isVideoFileReady stays false.
                if (!TextUtils.isEmpty(extraVideoInfo?.videoFilePath)) {
                    mDownloadFailed.visibility = View.GONE
                    mVideoDownloadProgress.visibility = View.GONE

                    // Setting this path turns on isVideoFileReady. That enables the position save
                    // and restore in onPause and onResume, and the icon updates in
                    // updatePlayStatusImage.
                    mVideoFilePath = extraVideoInfo?.videoFilePath
                    mVideoView.setVideoPath(mVideoFilePath)
                    mVideoView.start()
                    mVideoView.requestFocus()
                }
            }
            PlayerStatus.DOWNLOAD_FAILED -> {
                mDownloadFailed.visibility = View.VISIBLE
                mVideoDownloadProgress.visibility = View.GONE
            }
            PlayerStatus.PLAY_START -> {
                mVideoDownloadProgress.visibility = View.GONE
                mVideoFaceImage.visibility = View.GONE

                // The control bar starts out GONE (see initUI) and is first revealed here.
                if (mVideoControlContainer.visibility == View.GONE) {
                    mVideoControlContainer.visibility = View.VISIBLE
                }

                // The total time is read from the file and formatted on every PLAY_START.
                mVideoFilePath?.let { filePath ->
                    //设置视频总时长
                    mTotalTime.text = getDuration(filePath)
                }

                updatePlayStatusImage()

                startProgressTimer()
            }
            PlayerStatus.PLAY_PAUSE -> {
                updatePlayStatusImage()
            }
            PlayerStatus.PLAY_COMPLICATION -> {
                // Resets the played time and the bar at the end. The timer keeps running but skips
                // its updates because isPlaying is false.
                mPlayedTime.text = "00:00"
                mProgressBar.progress = 0
                updatePlayStatusImage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The first onResume comes before the download completes, so nothing happens until a file
        // path exists. After that, playback resumes from the position saved in onPause.
        if (isVideoFileReady()) {
            mVideoView.seekTo(mVideoCurrantPosition)
            mVideoView.start()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isVideoFileReady()) {
            mVideoCurrantPosition = mVideoView.currentPosition
            mVideoView.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_video_player)

        // May be null when the extra is absent, and downloadVideo then does nothing.
        mVideoMsgId = intent.getStringExtra(VIDEO_MSG_ID)

        // The views must be bound before downloadVideo, because its callback writes to the
        // lateinit fields.
        initUI()

        downloadVideo()
    }

    /**
     * 开始或者暂停视频
     */
    private fun handleStartOrStopPlay() {
        // Toggles playback directly. updatePlayStatusImage then refreshes the icons, which it
        // skips if no file is ready yet.
        if (mVideoView.isPlaying) {
            mVideoView.pause()
        } else {
            mVideoView.start()
        }

        updatePlayStatusImage()
    }

    /**
     * 处理关闭按钮
     */
    private fun handleClose() {
        finish()
    }

    /**
     * 初始化UI界面
     */
    private fun initUI() {
        mVideoView = findViewById(R.id.video_view) as CustomVideoView
        mVideoView.setPlayPauseListener(this)

        mVideoFaceImage = findViewById(R.id.video_face_image)
        mVideoFaceImage.visibility = View.GONE //初始视频预览图窗不显示

        mVideoDownloadProgress = findViewById(R.id.video_download_progress)
        mVideoDownloadProgress.visibility = View.GONE //视频下载进度初始不显示

        mStartPlayIconInCenter = findViewById(R.id.im_video_play_in_center)
        mStartPlayIconInCenter.visibility = View.GONE //中间的播放按钮初始不显示
        mStartPlayIconInCenter.setOnClickListener { handleStartOrStopPlay() }

        mDownloadFailed = findViewById(R.id.im_video_download_failed)
        mDownloadFailed.visibility = View.GONE // 重试按钮初始不显示
        // Retry reruns the whole download with the same message id.
        mDownloadFailed.setOnClickListener { downloadVideo() } // 当下载失败时，点击再次下载

        mClose = findViewById(R.id.im_video_play_close)
        mClose.setOnClickListener { handleClose() }

        mVideoControlContainer = findViewById(R.id.im_video_play_control_layout)
        // Hidden until PLAY_START shows it, so the controls can't be used before playback begins.
        mVideoControlContainer.visibility = View.GONE

        mPlayedTime = findViewById(R.id.im_video_play_played_time)
        mTotalTime = findViewById(R.id.im_video_play_total_time)
        mSmallPlayStatus = findViewById(R.id.im_video_play_status)
        mSmallPlayStatus.setOnClickListener {
            handleStartOrStopPlay()
        }
        mProgressBar = findViewById(R.id.im_video_play_progress_bar)

        // Keeps the bar in percent units, the same scale the timer task writes.
        mProgressBar.max = 100

        mProgressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //进度改变了
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //开始
            }

            // Seeks only when the user releases the thumb. For example, progress 25 on an 8000 ms
            // video seeks to 2000 ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val progress = seekBar.progress

                val duration = mVideoView.duration

                val position = duration * progress / 100

                mVideoView.seekTo(position)
            }
        })
    }

    /**
     * 修改播放、暂停按钮显示的图片
     */
    private fun updatePlayStatusImage() {
        // Before the download completes, both play icons keep whatever visibility they had.
        if (!isVideoFileReady()) return

        if (mVideoView.isPlaying) {
            mStartPlayIconInCenter.visibility = View.GONE
            mSmallPlayStatus.setImageResource(R.drawable.video_play_progress_bar_pause)
        } else {
            mStartPlayIconInCenter.visibility = View.VISIBLE
            mSmallPlayStatus.setImageResource(R.drawable.video_play_progress_bar_start)
        }
    }

    /**
     * 视频文件是否准备好
     */
    private fun isVideoFileReady(): Boolean {
        // The readiness flag used across the activity. It becomes true only in the
        // DOWNLOAD_COMPLICATION branch of updateUI.
        return !mVideoFilePath.isNullOrEmpty()
    }

    /**
     * 下载视频
     */
    private fun downloadVideo() {
        // No message id means nothing to load, and the retry button does nothing either.
        if (mVideoMsgId.isNullOrEmpty()) return

        //下载视频
        ChatVideoFileManager.loadVideo(mVideoMsgId!!) { videoFilePath, progress, _ ->
            if (isFinishing) { // 如果当前页面已经不在了，则不处理
                // Ignores callbacks that arrive after finish() so that views of a closing activity
                // are not updated.
                return@loadVideo
            }
            // Progress codes: -1 means failure, 0 means started, 1 to 99 means in progress, and
            // 100 means done. Any other value is ignored.
            when(progress) {
                //失败
                -1 -> {
                    updateUI(PlayerStatus.DOWNLOAD_FAILED)
                }
                0 -> {
                    //开始下载
                    updateUI(PlayerStatus.DOWNLOAD_START, ExtraVideoInfo(videoFilePath, 0))
                }
                in 1..99 -> {
                    updateUI(PlayerStatus.DOWNLOADING, ExtraVideoInfo(videoFilePath, progress))
                }
                100 -> {
                    updateUI(PlayerStatus.DOWNLOAD_COMPLICATION, ExtraVideoInfo(videoFilePath, progress))
                }
            }
        }
    }

    /**
     * @return 视频总时长
     */
    private fun getDuration(videoPath: String): String {
        // The raw duration from MediaFileUtils is passed to its formatTime for display.
        val duration = MediaFileUtils.getMediaFileDuration(videoPath)
        return MediaFileUtils.formatTime(duration)
    }

    override fun onDestroy() {
        super.onDestroy()
        //移除视频的相关信息
        if (!mVideoMsgId.isNullOrEmpty()) {
            // Drops the manager's entry for this message once the player closes.
            ChatVideoFileManager.removeMessage(mVideoMsgId!!)
        }

        // Cancels the timer so its task stops polling the video view after the activity is
        // destroyed.
        mTimer?.let {
            mTimer?.cancel()
        }
    }
}
