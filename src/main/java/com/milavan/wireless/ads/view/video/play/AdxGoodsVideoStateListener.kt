package com.milavan.wireless.ads.view.video.play

/**
 * Play state callbacks of AdxGoodsVideoView.
 */
interface AdxGoodsVideoStateListener {
    fun onFirstVideoFrameRendered()
    fun onPlay()
    fun onPause()
    fun onBuffer()

    /**
     * The player stopped on an error at this position; true when the error is handled here.
     */
    fun onStopWithExternalError(position: Int): Boolean
}
