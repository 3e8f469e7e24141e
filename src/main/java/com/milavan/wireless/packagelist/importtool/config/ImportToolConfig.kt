/*
 * Gathers compile-time constants in one object so callers share one spelling of each: intent-extra
 * keys, command string values, a notification id, a scheme, an image address, a preference key and
 * an interval.
 */
package com.milavan.wireless.packagelist.importtool.config

object ImportToolConfig {
    const val EXTRA_COMMAND_TYPE = "EXTRA_COMMAND_TYPE"
    const val NOTIFICATION_ID = 108423974
    const val HOME_PAGE_SCHEME = "exampleapp://startapp/home_page"
    /**
     * The L suffix makes this a Long, so arithmetic with millisecond timestamps stays in Long.
     */
    const val REFRESH_INTERVAL_MILLIS = 7200000L
    const val GUIDE_IMAGE_URL =
        "https://images.example/imgextra/guide-1080-1080.gif"
    const val CONFIG_ITEM_EXTRA = "EXTRA_CONFIG_ITEM"
    const val CONFIG_TIPS_EXTRA = "EXTRA_CONFIG_TIPS_KEY"
    const val CONFIG_GUIDE_IMAGE_EXTRA = "EXTRA_CONFIG_GUIDE_IMAGE"
    /**
     * Each COMMAND_ value begins with the EXTRA_COMMAND_TYPE text and differs from that key only
     * by its suffix.
     */
    const val COMMAND_SHOW_FLOAT_VIEW = "EXTRA_COMMAND_TYPE_SHOW_FLOAT_VIEW"
    const val COMMAND_UPDATE_TIPS = "EXTRA_COMMAND_TYPE_UPDATE_TIPS"
    const val COMMAND_SHOW_GUIDE_IMAGE = "EXTRA_COMMAND_TYPE_SHOW_GUIDE_IMAGE"
    const val IMPORT_SUCCESS_SP_KEY = "SP_KEY_IMPORT_SUCCESS"
}
