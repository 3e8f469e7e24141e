package com.milavan.wireless.cnb_interface.cnb_smart_im

import com.milavan.wireless.cnb_interface.ICNBService
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.event.a_2

/**
 * The smart IM: its SDK's start and release, the conversation list and its operations, the
 * moments protocol, and the IM cards' template events.
 */
interface ICNBSmartIMService : ICNBService {

    fun initSDK()

    fun release()

    fun queryConversationList(callback: IConversationsCallback)

    fun registerConversationUpdate(conversationUpdate: IConversationUpdate)

    fun unregisterConversationUpdate(conversationUpdate: IConversationUpdate)

    fun clearAllUnreadConversation()

    fun setConversationTop(cid: String, isTop: Boolean, callback: IConversationOperationCallback)

    fun hideConversation(cid: String, hide: Boolean, callback: IConversationOperationCallback)

    fun queryConversationMuteInfo(cid: String, callback: IConversationMuteQueryCallback)

    fun setConversationMute(cid: String, mute: Boolean, callback: IConversationMuteSetCallback)

    fun signMomentsProtocol(callback: (Boolean) -> Unit)

    fun handleEvent(event: a_2, args: Array<Any?>, context: DXRuntimeContext)
}
