package com.milavan.wireless.smart_im.core

import android.content.Context
import com.alibaba.dingpaas.aim.AIMConvGetConvListener
import com.alibaba.dingpaas.aim.AIMConvGetSingleConvListener
import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.aim.AIMManager
import com.alibaba.dingpaas.base.DPSError
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity

/**
 * The IM pages' entry to the signed-in user and the IM engine.
 */
object SmartImOperateHelper {

    @JvmField
    val instance: SmartImOperateHelper = this

    /** The signed-in user's id, empty when no one is signed in. */
    @JvmStatic
    fun getUserId(): String {
        return ServiceLocator.user.userId ?: ""
    }

    /** Told whether the IM may be used: a signed-in user and a running engine. */
    interface AuthCallback {
        fun authSuccess()

        fun authFail(error: DPSError?)
    }

    /** The engine's code for a call made with no one signed in or no engine running. */
    const val ERROR_NOT_AUTHENTICATED = 401

    /** The IM may be used once a user is signed in and the engine runs (SmartIMInitHelper.initIM starts it). */
    @JvmStatic
    fun authenticate(callback: AuthCallback) {
        if (getUserId().isEmpty() || DPSEngineHolder.getEngine() == null) {
            callback.authFail(DPSError(ERROR_NOT_AUTHENTICATED, "not signed in to the IM"))
        } else {
            callback.authSuccess()
        }
    }

    /** The engine's services of the signed-in user. */
    @JvmStatic
    fun getAimManager(): AIMManager {
        return DPSEngineHolder.getEngine()!!.getManager(ImUserIdHelper.getCurrentUserId())
    }

    /** The engine's services, or null while no engine is running (as when the IM is being torn down). */
    @JvmStatic
    fun getAimModuleOrNull(): AIMManager? {
        return DPSEngineHolder.getEngine()?.getManager(ImUserIdHelper.getCurrentUserId())
    }

    /** The conversations of the signed-in user, as this device keeps them. */
    @JvmStatic
    fun getConversations(listener: AIMConvGetConvListener) {
        getAimManager().convService.listLocalConversations(listener)
    }

    /** The same services, under the name the media callers use. */
    @JvmStatic
    fun getClientManager(): AIMManager {
        return getAimManager()
    }

    /** The same check as [authenticate], under the name the IM router calls. */
    @JvmStatic
    fun checkAuth(callback: AuthCallback) {
        authenticate(callback)
    }

    /** Drops the IM engine and all it kept; the next initIM starts a new one. */
    @JvmStatic
    fun releaseImpaas() {
        SmartIMInitHelper.release()
    }

    /** The domain of the app's IM ids, as the conversation ids end. */
    private const val CID_DOMAIN = "@cainiaoapp"

    /**
     * Creates a group owned by the signed-in user, named [groupName], with the icon in
     * params["groupIcon"], and opens its chat.
     */
    @JvmStatic
    fun createGroup(context: Context, groupName: String, params: Map<String, String>) {
        val group = AIMConversation()
        group.cid = "\$2\$" + ImUserIdHelper.getCurrentUid() + System.currentTimeMillis() + CID_DOMAIN
        group.type = AIMConvType.CONV_TYPE_GROUP
        group.title = groupName
        group.icon = params["groupIcon"]
        group.ownerUid = ImUserIdHelper.getCurrentUserId()
        group.userids = arrayOf(ImUserIdHelper.getCurrentUserId())
        keepConversation(group)
        CubeXForChatActivity.jump(context, group.cid)
    }

    /** Opens the single chat of the signed-in user with the IM user [uid]. */
    @JvmStatic
    fun openUserChat(context: Context, uid: String?) {
        if (uid.isNullOrEmpty()) {
            return
        }
        val self = ImUserIdHelper.getCurrentUid()
        // Single chat ids hold both uids, the smaller first, as extractPeerUid reads them back.
        val uids = listOf(self, uid).sorted()
        val chat = AIMConversation()
        chat.cid = "\$1\$" + uids[0] + ":" + uids[1] + CID_DOMAIN
        chat.type = AIMConvType.CONV_TYPE_SINGLE
        chat.userids = arrayOf(ImUserIdHelper.createUserId(self), ImUserIdHelper.createUserId(uid))
        keepIfNew(chat)
        CubeXForChatActivity.jump(context, chat.cid)
    }

    /** Joins the group [cid] titled [title] (kept on this device) and opens its chat. */
    @JvmStatic
    fun joinGroup(context: Context, cid: String, title: String?) {
        val groupService = getAimManager().groupService
        if (groupService.getGroup(cid) == null) {
            val group = AIMConversation()
            group.cid = cid
            group.type = AIMConvType.CONV_TYPE_GROUP
            group.title = title
            group.userids = arrayOf(ImUserIdHelper.getCurrentUserId())
            keepConversation(group)
        }
        CubeXForChatActivity.jump(context, cid)
    }

    /**
     * The page data that carries a pending [action] and its [params] through the protocol page,
     * so that the action goes on once the user agrees.
     */
    @JvmStatic
    fun toRouteData(action: String, params: JSONObject): JSONObject {
        val data = JSONObject()
        data["action"] = action
        data["params"] = params
        return data
    }

    private fun keepConversation(conversation: AIMConversation) {
        getAimManager().groupService.addGroup(conversation)
        getAimManager().convService.addConversation(conversation)
    }

    /** Keeps [conversation] unless this device already holds a conversation of its cid. */
    private fun keepIfNew(conversation: AIMConversation) {
        getAimManager().convService.getConversation(conversation.cid, object : AIMConvGetSingleConvListener {
            override fun onSuccess(existing: AIMConversation?) {
                if (existing == null) {
                    getAimManager().convService.addConversation(conversation)
                }
            }

            override fun onFailure(error: DPSError?) {
                getAimManager().convService.addConversation(conversation)
            }
        })
    }
}
