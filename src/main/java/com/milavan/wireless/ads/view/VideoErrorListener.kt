/*
 * Logs fly video MediaPlayer errors under the view's tag.
 */
package com.milavan.wireless.ads.view

import android.media.MediaPlayer
import com.milavan.log.MilavanLog

object VideoErrorListener : MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        MilavanLog.e(FeedsAdxFlyVideoView.TAG, "fly video play error, error msg = $what")
        // Returning true marks the error as handled, so MediaPlayer skips its completion callback.
        return true
    }
}
