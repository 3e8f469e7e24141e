package com.milavan.wireless.smart_im.ui

import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.utils.ToastUtil

/**
 * Toasts of the relation pages on the application context; with no text, the generic failure.
 */
object ToastHelper {

    private const val DEFAULT_MESSAGE = "操作失败，请稍后再试"

    @JvmStatic
    @JvmOverloads
    fun show(message: String = DEFAULT_MESSAGE) {
        ToastUtil.show(ServiceLocator.getEnv2().application, message)
    }

    @JvmStatic
    fun showMessage(message: String) {
        show(message)
    }
}
