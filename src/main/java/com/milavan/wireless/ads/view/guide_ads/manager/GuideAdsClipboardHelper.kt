package com.milavan.wireless.ads.view.guide_ads.manager

import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.wireless.ServiceLocator

/**
 * Dialog control between the guide ads dialog and the app's other popups: while it is on (orange
 * "home"/"guide_ads_dialog_control"), a guide dialog closes a popup already on screen first.
 */
class GuideAdsClipboardHelper private constructor() {

    fun isDialogControlEnabled(): Boolean {
        return ServiceLocator.instance.config3.isTrue("home", "guide_ads_dialog_control", true)
    }

    /** Whether one of the app's popups (PopupManager) is on screen now. */
    fun hasShowingDialog(): Boolean {
        return PopupManager.getInstance().hasShowingPopView()
    }

    companion object {
        @JvmField
        val instance = GuideAdsClipboardHelper()
    }
}
