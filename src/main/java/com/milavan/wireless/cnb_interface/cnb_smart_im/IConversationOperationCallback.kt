package com.milavan.wireless.cnb_interface.cnb_smart_im

/**
 * Told how an operation on a conversation ended.
 */
interface IConversationOperationCallback {
    fun onCallback(isSuccess: Boolean, convId: String?, resultMsg: String?)
}
