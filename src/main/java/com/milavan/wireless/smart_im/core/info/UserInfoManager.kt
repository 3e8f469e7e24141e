package com.milavan.wireless.smart_im.core.info

import com.alibaba.dingpaas.aim.AIMConversation
import com.milavan.wireless.smart_im.core.ImUserIdHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat's cache of who is who: each user's info by app uid, and the nicks members gave
 * themselves in each group. A user not known yet reads as the default info of the uid.
 */
object UserInfoManager {

    private val userInfos = ConcurrentHashMap<String, IMUserInfo>()

    /** cid -> (app uid -> nick in that group) */
    private val groupNicks = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()

    fun getUserInfo(appUid: String): IMUserInfo {
        return userInfos[appUid] ?: IMUserInfo.createWithAppUid(appUid)
    }

    /**
     * The name shown for a user: the remark given to a friend, else the nick the user has in the
     * group cid, else the user's nick.
     */
    fun getDisplayName(cid: String?, appUid: String): String {
        val info = getUserInfo(appUid)
        if (!info.remarkName.isNullOrEmpty()) {
            return info.remarkName!!
        }
        if (cid != null) {
            val groupNick = groupNicks[cid]?.get(appUid)
            if (!groupNick.isNullOrEmpty()) {
                return groupNick
            }
        }
        return info.nickName!!
    }

    fun putGroupNick(cid: String, appUid: String, groupNick: String?) {
        val nicks = groupNicks.getOrPut(cid) { ConcurrentHashMap() }
        if (groupNick.isNullOrEmpty()) {
            nicks.remove(appUid)
        } else {
            nicks[appUid] = groupNick
        }
    }

    fun getGroupAvatar(conversation: AIMConversation): String? {
        return GroupInfoCache.getGroupIcon(conversation)
    }

    /** Makes sure each of the users is known (the ones not known yet get their default info), then calls back. */
    fun queryUserInfo(appUids: ArrayList<String>, callback: () -> Unit) {
        for (appUid in appUids) {
            if (!userInfos.containsKey(appUid)) {
                userInfos[appUid] = IMUserInfo.createWithAppUid(appUid)
            }
        }
        callback()
    }

    /** The users changed: what was kept of them is dropped and read again. */
    fun updateUserInfo(appUids: ArrayList<String>, callback: () -> Unit) {
        for (appUid in appUids) {
            userInfos.remove(appUid)
        }
        queryUserInfo(appUids, callback)
    }

    object GroupInfoCache {

        fun getGroupIcon(conversation: AIMConversation): String? {
            return if (conversation.icon.isNullOrEmpty()) null else conversation.icon
        }

        /** The current user renamed themselves in the group cid. */
        fun updateMemberNick(cid: String, nick: String?) {
            putGroupNick(cid, ImUserIdHelper.getCurrentUid(), nick)
        }
    }
}
