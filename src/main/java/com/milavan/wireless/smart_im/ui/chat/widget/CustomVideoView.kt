package com.milavan.wireless.smart_im.ui.chat.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The chat's video view: a VideoView that tells its listener when playing starts, pauses and ends.
 */
class CustomVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    interface PlayStatusListener {
        fun onVideoPlay()

        fun onVideoPause()

        fun onVideoComplete()
    }

    private var listener: PlayStatusListener? = null

    init {
        setOnCompletionListener { listener?.onVideoComplete() }
    }

    fun setPlayPauseListener(listener: PlayStatusListener?) {
        this.listener = listener
    }

    override fun start() {
        super.start()
        listener?.onVideoPlay()
    }

    override fun pause() {
        super.pause()
        listener?.onVideoPause()
    }
}
