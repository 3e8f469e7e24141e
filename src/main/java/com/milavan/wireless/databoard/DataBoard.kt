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

    fun recordUrl(activity: Activity?, url: String?) {
        if (activity == null || url == null) {
            return
        }
        synchronized(pageUrls) {
            pageUrls[activity] = url
        }
    }
}
