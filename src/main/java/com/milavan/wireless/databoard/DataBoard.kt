package com.milavan.wireless.databoard

import android.app.Activity
import android.view.View
import java.util.WeakHashMap

/**
 * The data board: which tracking key each view shows its figures under, and the URL each page
 * was opened with. The views and pages are held weakly.
 */
object DataBoard {

    // The callers name the board in these forms too.
    @JvmField val instance: DataBoard = this
    @JvmField val tracker: DataBoard = this

    private val viewKeys = WeakHashMap<View, String>()
    private val pageUrls = WeakHashMap<Activity, String>()

    // What the board shows, as a page last asked for it (JsHybridDataBoardManager.request).
    private var version: String? = null
    private var edition: String? = null
    private var infoType: String? = null
    private var os: String? = null
    private var ds: String? = null
    private var eventType: String? = null
    private var enableTouchDelegate = false
    private var opened = false

    fun setVersion(version: String?) {
        this.version = version
    }

    fun setEdition(edition: String?) {
        this.edition = edition
    }

    fun setInfoType(infoType: String?) {
        this.infoType = infoType
    }

    fun setOs(os: String?) {
        this.os = os
    }

    fun setDs(ds: String?) {
        this.ds = ds
    }

    fun setEventType(eventType: String?) {
        this.eventType = eventType
    }

    fun setEnableTouchDelegate(enableTouchDelegate: Boolean) {
        this.enableTouchDelegate = enableTouchDelegate
    }

    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

    fun close() {
        opened = false
    }

    fun bindView(view: View?, key: String?) {
        if (view == null || key == null) {
            return
        }
        synchronized(viewKeys) {
            viewKeys[view] = key
        }
    }

    fun bindViewName(view: View?, key: String?) = bindView(view, key)

    fun bindViewTag(view: View?, key: String?) = bindView(view, key)

    fun bindTag(view: View?, key: String?) = bindView(view, key)

    fun record(view: View?, key: String?) = bindView(view, key)

    fun track(view: View?, key: String?) = bindView(view, key)

    fun trackClick(view: View?, key: String?) = bindView(view, key)

    fun recordUrl(activity: Activity?, url: String?) {
        if (activity == null || url == null) {
            return
        }
        synchronized(pageUrls) {
            pageUrls[activity] = url
        }
    }
}
