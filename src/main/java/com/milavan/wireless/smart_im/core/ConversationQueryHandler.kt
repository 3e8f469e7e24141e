/*
 * Loads the IM conversation list and, before handing it to the caller, preloads user info for
 * single-chat peers and the group nickname of each group's last-message sender. It also relays IM
 * change events to registered IConversationUpdate listeners. Status, last-message and unread-count
 * changes are batched into one UI-thread notification 200 ms later. Registering the first listener
 * attaches this object to the IM conversation and group services, and removing the last one
 * detaches it. isRegister tracks that attachment, and updateTask tracks the pending batch.
 */
package com.milavan.wireless.smart_im.core

import android.util.Log

import com.alibaba.dingpaas.aim.AIMConvChangeListener
import com.alibaba.dingpaas.aim.AIMConvGetConvListener
import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConvTypingCommand
import com.alibaba.dingpaas.aim.AIMConvTypingMessageContent
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.aim.AIMGroupAnnouncement
import com.alibaba.dingpaas.aim.AIMGroupChangeListener
import com.alibaba.dingpaas.aim.AIMGroupGetMembersListener
import com.alibaba.dingpaas.aim.AIMGroupMember
import com.alibaba.dingpaas.aim.AIMGroupMemberChangeListener
import com.alibaba.dingpaas.aim.AIMGroupRoleChangedNotify
import com.alibaba.dingpaas.base.DPSError
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.cnb_interface.cnb_smart_im.IConversationUpdate
import com.milavan.wireless.smart_im.biz.dto.setting.GroupSettingInfo
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.SmartImLog
import com.milavan.wireless.smart_im.ui.main.LastMsgUserInfo
import com.milavan.wireless.utils.StringUtil

import java.util.concurrent.CopyOnWriteArrayList

object ConversationQueryHandler : AIMConvChangeListener, AIMGroupChangeListener, AIMGroupMemberChangeListener {

    private var TAG = "ConversationQuery"

    /**
     * Iteration in onUpdate runs over a snapshot, so listeners may register or unregister from
     * inside their own onUpdate.
     */
    private val conversationUpdates = CopyOnWriteArrayList<IConversationUpdate>()

    private var updateTask: Runnable? = null
    private var isRegister: Boolean = false

    // Notifies the listeners once and clears the pending task so the next change schedules a new one
    private val combineUpdateConversation = Runnable {
        // The task is cleared before listeners run, so a change that arrives during onUpdate
        // queues a fresh pass.
        synchronized(ConversationQueryHandler) {
            updateTask = null
        }
        onUpdate()
    }


    fun queryConversations(callback: (cl: ArrayList<AIMConversation>) -> Unit) {
        SmartImOperateHelper.getConversations(ConvQueryListener(callback))
    }

    private class ConvQueryListener(
        private val callback: (cl: ArrayList<AIMConversation>) -> Unit
    ) : AIMConvGetConvListener {
        override fun onSuccess(conversations: ArrayList<AIMConversation>) {
            Log.d("ConversationQuery", "query success: size = ${conversations.size}")
            handleConversations(conversations, callback)
        }

        override fun onFailure(error: DPSError?) {
            // nothing to do
        }
    }

    /**
     * Example: a single chat with peer A and a group g1 whose last message came from B give
     * userIds={A} and queryGroupMap={g1 -> B}. The code fetches B's member record in g1, stores
     * B's group nick, queries info for [A], then calls the callback. Group senders are never added
     * to userIds.
     */
    private fun handleConversations(list: ArrayList<AIMConversation>, callback: (cl: ArrayList<AIMConversation>) -> Unit) {
        // With no conversations there is nothing to resolve, so the callback runs at once.
        if (list.isEmpty()) {
            callback(list)
            return
        }
        val userIds = HashSet<String>()
        val queryGroupMap = HashMap<String, LastMsgUserInfo>()
        for (conv in list) {
            val uid = when (conv.type) {
                AIMConvType.CONV_TYPE_SINGLE -> {
                    ImUserIdHelper.getPeerUid(conv)
                }
                AIMConvType.CONV_TYPE_GROUP -> {
                    val senderUid = conv.lastMsg.sender.uid
                    // Robot and own messages need no group nick, so their group gets no entry and
                    // no member lookup.
                    if (StringUtil.equals(GroupSettingInfo.ROBOT_USER_ID, senderUid) || StringUtil.equals(ImUserIdHelper.getCurrentUid(), senderUid)) {
                        null
                    } else {
                        // There is one entry per cid; if a cid repeats, the later sender replaces
                        // the earlier one.
                        queryGroupMap[conv.cid] = LastMsgUserInfo(conv.cid, senderUid)
                        null
                    }
                }
                else -> {
                    null
                }
            }
            if (uid != null) {
                userIds.add(uid)
            }
        }
        val groupService = SmartImOperateHelper.getAimManager().groupService
        if (queryGroupMap.isNotEmpty()) {
            // Every group gets its own MemberLoadListener, but all of them share the same map, id
            // set, callback and list. The listener that marks the last pending entry starts the
            // user-info query and the callback.
            queryGroupMap.keys.forEach { cid ->
                val lastMsgInfo = queryGroupMap[cid]!!
                groupService.getMembers(cid, arrayListOf(ImUserIdHelper.createUserId(lastMsgInfo.userId)), MemberLoadListener(queryGroupMap, cid, userIds, callback, list))
            }
        } else {
            // With no group lookups pending, only the single-chat peers are queried before the
            // callback.
            UserInfoManager.queryUserInfo(ArrayList(userIds)) {
                SmartImLog.loge("强行刷新通讯录好友信息")
                callback(list)
            }
        }
    }

    /**
     * Resolves the last sender's group membership for one cid and records the result in the shared
     * map.
     */
    private class MemberLoadListener(
        private val map: HashMap<String, LastMsgUserInfo>,
        private val cid: String,
        private val set: HashSet<String>,
        private val callback: (cl: ArrayList<AIMConversation>) -> Unit,
        private val cl: ArrayList<AIMConversation>
    ) : AIMGroupGetMembersListener {

        /**
         * Both onLocal and onRefresh may arrive, so this flag lets only the first result, or a
         * failure, take effect.
         */
        var finished = false

        override fun onLocal(members: ArrayList<AIMGroupMember>) {
            onMembersLoaded(members)
        }

        override fun onRefresh(members: ArrayList<AIMGroupMember>) {
            onMembersLoaded(members)
        }

        private fun onMembersLoaded(members: ArrayList<AIMGroupMember>) {
            if (finished) {
                return
            }
            finished = true
            map[cid]!!.loaded = true
            // Only one uid was requested, so members[0] is that sender. An empty result stores no
            // nickname.
            if (members.isNotEmpty()) {
                val userInfo = map[cid]!!.userId
                UserInfoManager.putGroupNick(cid, userInfo, members[0].groupNick)
            }
            notifyIfAllLoaded()
        }


        /**
         * The return inside forEach leaves notifyIfAllLoaded itself, because forEach is inline.
         * Any entry still unloaded therefore skips the query and the callback.
         */
        private fun notifyIfAllLoaded() {
            map.values.forEach { info ->
                if (!info.loaded) {
                    return
                }
            }
            val ids = ArrayList(set)
            UserInfoManager.queryUserInfo(ids) {
                SmartImLog.loge("强行刷新通讯录好友信息")
                callback(cl)
            }
        }

        /**
         * A failure still counts as loaded, with no nickname stored, so the other groups can still
         * complete the batch.
         */
        override fun onFailure(p0: DPSError) {
            if (finished) {
                return
            }
            finished = true
            map[cid]!!.loaded = true
            notifyIfAllLoaded()
        }

    }


    /**
     * The first listener attaches the IM listeners before it is added to the list.
     */
    fun registerConversationUpdate(conversationUpdate: IConversationUpdate) {
        Log.d(TAG, "local：增加更新回调")
        if (conversationUpdates.isEmpty()) {
            registerImListeners()
        }
        conversationUpdates.add(conversationUpdate)
    }

    /**
     * Removing the last listener detaches from IM. Removing one that was never registered still
     * runs the emptiness check.
     */
    fun unregisterConversationUpdate(conversationUpdate: IConversationUpdate) {
        Log.d(TAG, "local：remove更新回调")
        conversationUpdates.remove(conversationUpdate)
        if (conversationUpdates.isEmpty()) {
            unregisterImListeners()
        }
    }

    private fun registerImListeners() {
        Log.d(TAG, "向IM注册更新回调")
        // This guard stops the listeners being added to the services twice.
        if (!isRegister) {
            SmartImOperateHelper.getAimManager().convService.addConvChangeListener(this)
            SmartImOperateHelper.getAimManager().groupService.addGroupMemberChangeListener(this)
            SmartImOperateHelper.getAimManager().groupService.addGroupChangeListener(this)
            isRegister = true
        }
    }

    private fun unregisterImListeners() {
        Log.d(TAG, "向IM反注册更新回调")
        if (isRegister) {
            // The module is looked up nullably here, so detaching does nothing at the service
            // level if the module is absent. The flag is reset either way.
            SmartImOperateHelper.getAimModuleOrNull()?.convService?.removeConvChangeListener(this)
            SmartImOperateHelper.getAimModuleOrNull()?.groupService?.removeGroupMemberChangeListener(this)
            SmartImOperateHelper.getAimModuleOrNull()?.groupService?.removeGroupChangeListener(this)
            isRegister = false
        }
    }

    /**
     * Coalesces bursts. For example, events at 0, 50 and 150 ms queue a single task, which fires
     * around 200 ms, and later events queue a new one.
     */
    @Synchronized
    private fun gotoUpdate() {
        if (updateTask == null) {
            updateTask = combineUpdateConversation
            ServiceLocator.getUiHandleService().postTaskToUIThreadDelay(updateTask!!, 200)
        }
    }

    /**
     * This runs on the caller's thread. From combineUpdateConversation that is the UI thread; from
     * onGroupTitleChanged it is the IM callback thread.
     */
    private fun onUpdate() {
        Log.d(TAG, "消息更新了：onUpdate")
        conversationUpdates.forEach {
            it.onUpdate()
        }
    }

    /**
     * The set removes duplicate uids before the refresh request. The completion callback is left
     * empty.
     */
    private fun onUpdateMemberInfo(members: ArrayList<AIMGroupMember>) {
        val ids = HashSet<String>()
        members.forEach { member ->
            ids.add(member.uid.uid)
        }
        UserInfoManager.updateUserInfo(ArrayList(ids)) { }
    }


    /********************** AIMConvChangeListener ****************************/

    override fun onConvStatusChanged(conversations: ArrayList<AIMConversation>?) {
        // Status, last-message and unread-count changes are the only conversation events that
        // notify listeners, and all three go through the 200 ms batch.
        gotoUpdate()
    }

    override fun onConvLastMessageChanged(conversations: ArrayList<AIMConversation>?) {
        gotoUpdate()
    }

    override fun onConvUnreadCountChanged(conversations: ArrayList<AIMConversation>?) {
        gotoUpdate()
    }

    /**
     * These conversation events are ignored.
     */
    override fun onConvBizTypeChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvClearMessage(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvDraftChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvExtensionChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvLocalExtensionChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvNotificationChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvTopChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvTypingEvent(cid: String?, command: AIMConvTypingCommand?, content: AIMConvTypingMessageContent?) {}

    override fun onConvUTagsChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onConvUserExtensionChanged(conversations: ArrayList<AIMConversation>?) {}


    /********************** AIMGroupChangeListener ****************************/

    override fun onGroupAdminChanged(conversations: ArrayList<AIMConversation>?) {}

    /**
     * These group events are ignored; only a title change notifies listeners.
     */
    override fun onGroupAnnouncementChanged(cid: String?, announcement: AIMGroupAnnouncement?) {}

    override fun onGroupDismissed(cids: ArrayList<String>?) {}

    override fun onGroupIconChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupKicked(cids: ArrayList<String>?) {}

    override fun onGroupMemberCountChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupMemberLimitChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupMemberPermissionsChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupMemberRoleChanged(notify: AIMGroupRoleChangedNotify?) {}

    override fun onGroupOwnerChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupSilenceAllChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupSilencedEndtimeChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupSilencedStatusChanged(conversations: ArrayList<AIMConversation>?) {}

    override fun onGroupTitleChanged(conversations: ArrayList<AIMConversation>?) {
        // A title change notifies listeners immediately, bypassing the batching in gotoUpdate.
        onUpdate()
    }


    /********************* AIMGroupMemberChangeListener *******************/

    override fun onAddedMembers(members: ArrayList<AIMGroupMember>) {
        // Added and updated members have their user info refreshed, while removals are ignored.
        // None of these events notifies listeners.
        onUpdateMemberInfo(members)
    }

    override fun onRemovedMembers(members: ArrayList<AIMGroupMember>?) {}

    override fun onUpdatedMembers(members: ArrayList<AIMGroupMember>) {
        onUpdateMemberInfo(members)
    }

}
