/*
 * Builds the IM SDK user ids for the current user and finds the other party in a single chat. The
 * current uid is the app user id with a fixed prefix, and both peer lookups compare against that
 * prefixed value, so the same user always matches.
 */
package com.milavan.wireless.smart_im.core

import android.text.TextUtils
import com.alibaba.dingpaas.aim.AIMConvType
import com.alibaba.dingpaas.aim.AIMConversation
import com.alibaba.dingpaas.base.DPSUserId

/**
 * IM UserId 辅助类
 */
object ImUserIdHelper {
	
	/**
	 * Passed as-is into every DPSUserId created here, so it must be set before ids are built.
	 */
	var domain: String? = null
	
	private const val uidPrefix: String = "1000"
	
	fun createUserId(userId: String): DPSUserId {
		return DPSUserId(userId, domain)
	}
	
	fun getCurrentUserId(): DPSUserId {
		val currentUid = getCurrentUid()
		return createUserId(currentUid)
	}
	
	fun getCurrentUid(): String {
		return addUidPrefix(SmartImOperateHelper.getUserId())
	}
	
	private fun addUidPrefix(userId: String): String {
		// For example, an app user id "42" becomes "100042".
		return "$uidPrefix$userId"
	}
	
	/**
	 * 获取 单聊 中对方的 uid
	 */
	fun getPeerUid(conversation: AIMConversation): String? {
		var peerUid: String? = null
		// For any other conversation type, null is returned without looking at members.
		if (conversation.type == AIMConvType.CONV_TYPE_SINGLE) {
			val userIds: Array<DPSUserId> = conversation.userids
			for (userId in userIds) {
				if (userId.uid != getCurrentUid()) {
					peerUid = userId.uid
					break
				}
			}
		}
		// Still null if every member's uid equals the current uid, as in a chat with oneself.
		return peerUid
	}
	
	/**
	 * 获取 单聊 中对方的 uid
	 */
	fun extractPeerUid(cid: String): String {
		if (TextUtils.isEmpty(cid)) {
			return ""
		}
		// 去掉 cid 的前缀和域名后缀，剩下以 ':' 分隔的双方 uid
		val splitArr: List<String> = cid.replace("$1$", "").replace("@cainiaoapp", "").split(":")
		// 拿到一个uid不相等的即为peerId
		for (s in splitArr) {
			if (s != getCurrentUid()) {
				return s
			}
		}
		// Reached when every part equals the current uid.
		return ""
	}
}
