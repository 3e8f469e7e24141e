package com.milavan.wireless.smart_im.ui.chat.view

/** Takes the tap on a chat title bar's more button in place of its own action. */
interface IMoreClickCallback {

    fun onMoreClick()
}
