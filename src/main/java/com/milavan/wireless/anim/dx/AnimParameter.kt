package com.milavan.wireless.anim.dx

import android.view.View
import com.milavan.log.MilavanLog
import com.milavan.wireless.anim.api.ICNAnimCommonApi
import com.milavan.wireless.anim.base.linker.AnimLinkTask

/**
 * One animation of a DX animation json: the target node's userId and the common settings
 * (duration and delay in seconds). Subclasses configure the api for their own kind.
 */
abstract class AnimParameter(
    protected val userId: String?,
    protected val duration: Float?,
    protected val delay: Float?,
    protected val repeat: Int?,
    protected val reverse: Boolean?
) {

    abstract fun buildAnimation(view: View): ICNAnimCommonApi

    /**
     * Finds the target view by userId, applies the common settings and starts it, reporting to the
     * link task when there is one. Without a view nothing runs.
     */
    fun start(linkTask: AnimLinkTask?, findView: (String) -> View?) {
        val view = userId?.let(findView)
        if (view == null) {
            MilavanLog.e("AnimParameter", "no view for userId: $userId")
            return
        }
        val api = buildAnimation(view)
        duration?.let { api.duration(it * 1000) }
        delay?.let { api.delay((it * 1000).toLong()) }
        repeat?.let { api.repeat(it) }
        if (reverse == true) {
            api.reverse()
        }
        api.activate(linkTask)
    }
}
