package com.milavan.wireless.smart_im.core

import com.alibaba.dingpaas.aim.AIMConvGetSingleConvListener
import com.alibaba.dingpaas.aim.AIMConvServiceCompleteListener
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.base.DPSError
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_smart_im.ConversationMuteResult
import com.milavan.wireless.cnb_interface.cnb_smart_im.ICNBSmartIMService
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationMuteQueryCallback
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationMuteSetCallback
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationOperationCallback
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationUpdate
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationsCallback
import com.milavan.wireless.smart_im.biz.dto.ConversationItemRenderData
import com.milavan.wireless.smart_im.handler.OnGGRelationMomentsEventHandlerReal
import com.taobao.android.dinamicx.DXRuntimeContext
import com.taobao.android.dinamicx.expression.event.a_2

/**
 * The smart IM as a service of the app (ServiceLocator.smartIM): its engine's start and release,
 * the user's conversations and their operations, the moments protocol and the IM cards' events,
 * each handed to the smart IM's own helpers.
 */
class SmartIMService : ICNBSmartIMService {

    override fun initSDK() {
        SmartIMInitHelper.initIM(ServiceLocator.env.application)
    }

    override fun release() {
        SmartImOperateHelper.releaseImpaas()
    }

    /** The conversations as rows (ConversationItemRenderData), newest first, as JSON text. */
    override fun queryConversationList(callback: IConversationsCallback) {
        ConversationQueryHandler.queryConversations { conversations ->
            val topCids = conversations.filter { it.top }.mapNotNull { it.cid }.toMutableList()
            val rows = JSONArray()
            conversations.sortedByDescending { it.lastMsg?.createdAt ?: 0L }.forEach { conversation ->
                ConversationItemRenderData.createByConversation(conversation, topCids, false, false)?.let { rows.add(JSONObject.toJSON(it)) }
            }
            callback.onFetch(true, rows.toJSONString())
        }
    }

    override fun registerConversationUpdate(conversationUpdate: IConversationUpdate) {
        ConversationQueryHandler.registerConversationUpdate(conversationUpdate)
    }

    override fun unregisterConversationUpdate(conversationUpdate: IConversationUpdate) {
        ConversationQueryHandler.unregisterConversationUpdate(conversationUpdate)
    }

    override fun clearAllUnreadConversation() {
        SmartImOperateHelper.getAimManager().convService.clearAllRedPoint()
    }

    override fun setConversationTop(cid: String, isTop: Boolean, callback: IConversationOperationCallback) {
        SmartImOperateHelper.getAimManager().convService.setTop(cid, isTop, OperationListener(cid, callback))
    }

    override fun hideConversation(cid: String, hide: Boolean, callback: IConversationOperationCallback) {
        SmartImOperateHelper.getAimManager().convService.hide(cid, hide, OperationListener(cid, callback))
    }

    /** A conversation this device does not hold answers as not existing and not muted. */
    override fun queryConversationMuteInfo(cid: String, callback: IConversationMuteQueryCallback) {
        SmartImOperateHelper.getAimManager().convService.getConversation(cid, object : AIMConvGetSingleConvListener {
            override fun onSuccess(conversation: AIMConversation?) {
                callback.onCallback(ConversationMuteResult(conversation != null, conversation?.muteNotification == true))
            }

            override fun onFailure(error: DPSError?) {
                callback.onCallback(ConversationMuteResult(false, false))
            }
        })
    }

    override fun setConversationMute(cid: String, mute: Boolean, callback: IConversationMuteSetCallback) {
        SmartImOperateHelper.getAimManager().convService.mute(cid, mute, object : AIMConvServiceCompleteListener {
            override fun onSuccess() {
                callback.onCallback(true)
            }

            override fun onFailure(error: DPSError?) {
                callback.onCallback(false)
            }
        })
    }

    override fun signMomentsProtocol(callback: (Boolean) -> Unit) {
        RelationProtocolManager.signAgreement(callback)
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleEvent(event: a_2, args: Array<Any?>, context: DXRuntimeContext) {
        OnGGRelationMomentsEventHandlerReal.handleEvent(event, args as Array<Any>, context)
    }

    /** Tells the caller how an operation on the conversation cid ended, with the engine's reason. */
    private class OperationListener(
        private val cid: String,
        private val callback: IConversationOperationCallback
    ) : AIMConvServiceCompleteListener {
        override fun onSuccess() {
            callback.onCallback(true, cid, null)
        }

        override fun onFailure(error: DPSError?) {
            callback.onCallback(false, cid, error?.reason)
        }
    }
}
