package com.milavan.wireless.homepage.util

import android.content.Context
import com.milavan.wireless.dpl.utils.ThemeUtils

/**
 * Whether the app shows in dark mode, for the home page's reports; ThemeUtils decides.
 */
object DarkModeUtil {
    fun isDarkMode(context: Context?): Boolean = ThemeUtils.isDarkMode(context)
}
