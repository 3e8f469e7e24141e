package com.milavan.wireless.smart_im.ui

import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity

/**
 * The loading mask of the relation pages, shown over the page in front while a request runs.
 */
object LoadingOverlay {

    @JvmStatic
    fun showProcess(show: Boolean) {
        val activity = CurrentActivityTracker.getInstance().currentActivity
        if (activity is BaseFragmentActivity) {
            activity.showProgressMask(show)
        }
    }

    @JvmStatic
    fun showErrorToast() {
        ToastHelper.show()
    }
}
