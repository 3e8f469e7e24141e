package com.milavan.wireless.container.web

import android.view.View
import android.view.Window

/**
 * Looks a view up by id under a root view or in a window.
 */
object FindViewUtils {

    @JvmStatic
    fun findView(root: View?, id: Int): View? {
        return root?.findViewById<View>(id)
    }

    @JvmStatic
    fun findChildView(parent: View, id: Int): View? {
        return parent.findViewById<View>(id)
    }

    @JvmStatic
    fun findViewById(window: Window, id: Int): View {
        return window.findViewById<View>(id)
    }
}
