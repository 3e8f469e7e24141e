package com.milavan.wireless.packagelist.assistant

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Soft keyboard height for the assistant dialog: a layout listener on the window's content view
 * reports the height the keyboard covers (0 once it is hidden) each time it changes. One
 * listener per window; registering again replaces the previous one.
 */
object AssistantUtils {

    interface OnSoftInputChangedListener {
        fun onSoftInputChanged(height: Int)
    }

    private val listeners = HashMap<Window, ViewTreeObserver.OnGlobalLayoutListener>()

    fun registerSoftInputChangedListener(window: Window, listener: OnSoftInputChangedListener) {
        unregisterSoftInputChangedListener(window)
        val contentView = window.decorView
        var lastHeight = softInputHeight(window)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val height = softInputHeight(window)
            if (height != lastHeight) {
                lastHeight = height
                listener.onSoftInputChanged(height)
            }
        }
        contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        listeners[window] = layoutListener
    }

    fun unregisterSoftInputChangedListener(window: Window) {
        val layoutListener = listeners.remove(window) ?: return
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * The part of the window's height below its visible frame. A small gap (under 1/5 of the
     * height, the navigation bar for one) is not a keyboard.
     */
    private fun softInputHeight(window: Window): Int {
        val decorView = window.decorView
        val visible = Rect()
        decorView.getWindowVisibleDisplayFrame(visible)
        val covered = decorView.rootView.height - visible.bottom
        return if (covered > decorView.rootView.height / 5) covered else 0
    }
}
