package com.milavan.wireless.utils

import com.milavan.wireless.smart_im.ui.LoadingOverlay

/**
 * What the friend circle's sharing (group invite codes) shares with the chat pages: their
 * tracking page and their loading mask.
 */
object FCShareHelper {

    /** The tracking page of the chat. */
    const val UT_IM_PAGE = "Page_Relation_Moments_Chat"

    @JvmStatic
    fun showProcess(show: Boolean) {
        LoadingOverlay.showProcess(show)
    }
}
