package com.milavan.wireless.ads.view.video

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView
import com.milavan.wireless.ads.view.video.play.AdxGoodsVideoStateListener

/**
 * Video view of the feeds and detail ad cards: plays a local file and tells its state listener
 * when it plays, pauses, buffers, renders its first frame or stops on an error.
 */
class AdxGoodsVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    private var mediaPlayer: MediaPlayer? = null
    private var playStateListener: AdxGoodsVideoStateListener? = null
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null

    init {
        super.setOnPreparedListener { mp ->
            mediaPlayer = mp
            preparedListener?.onPrepared(mp)
        }
        super.setOnInfoListener { _, what, _ ->
            when (what) {
                MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> playStateListener?.onFirstVideoFrameRendered()
                MediaPlayer.MEDIA_INFO_BUFFERING_START -> playStateListener?.onBuffer()
            }
            false
        }
        super.setOnErrorListener { mp, what, extra ->
            val position = runCatching { mp.currentPosition }.getOrDefault(currentPosition)
            mediaPlayer = null
            if (playStateListener?.onStopWithExternalError(position) == true) {
                true
            } else {
                errorListener?.onError(mp, what, extra) ?: false
            }
        }
    }

    fun setVideo(path: String) {
        setVideoPath(path)
    }

    fun getMediaPlayer(): MediaPlayer? = mediaPlayer

    fun setOnPlayStateListener(listener: AdxGoodsVideoStateListener?) {
        playStateListener = listener
    }

    override fun setOnPreparedListener(l: MediaPlayer.OnPreparedListener?) {
        preparedListener = l
    }

    override fun setOnErrorListener(l: MediaPlayer.OnErrorListener?) {
        errorListener = l
    }

    override fun start() {
        super.start()
        playStateListener?.onPlay()
    }

    override fun pause() {
        super.pause()
        playStateListener?.onPause()
    }

    fun stopPlay() {
        stopPlayback()
        mediaPlayer = null
    }
}
