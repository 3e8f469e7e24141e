package com.milavan.wireless.smart_im.ui.chat.view

/**
 * The title bar of a chat: the page may take over its back and more buttons.
 */
interface IConversationTitle {

    fun setMoreClickCallback(callback: IMoreClickCallback)

    fun setBackActionHandler(handler: IBackActionHandler)
}
