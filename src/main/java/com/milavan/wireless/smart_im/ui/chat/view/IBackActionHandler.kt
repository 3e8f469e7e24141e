package com.milavan.wireless.smart_im.ui.chat.view

/** Takes the tap on a chat title bar's back button in place of closing the page. */
interface IBackActionHandler {

    fun onBackAction()
}
