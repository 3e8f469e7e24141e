package com.milavan.wireless.ads.utils

import android.content.Context
import com.milavan.wireless.utils.DensityUtil

/**
 * The system navigation bar as the detail pages see it.
 */
class NewDetailNavigationBar {
    companion object {
        // Java callers reach the companion under this name too
        @JvmField val companion = this

        /** True when the device has no navigation bar height (gesture navigation or none). */
        fun isNavigationBarHidden(context: Context): Boolean {
            return DensityUtil.getNavigationBarHeight(context) <= 0
        }

        /** The same check under the name the SKU sheet calls. */
        fun hasNoNavigationBar(context: Context): Boolean = isNavigationBarHidden(context)
    }
}
