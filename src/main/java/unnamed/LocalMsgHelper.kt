/*
 * Tags outgoing messages with a locally generated id and reads and writes a few status values kept
 * in a message's localExtension string map. attachLocalMsgId is applied to the send message. The
 * getters later read the same key back from either the send message or an AIMMessage. If the map
 * or the key is missing, the getters return an empty string and the map helpers return null. When
 * `$ipChange` is set, every method passes its call to it instead of running its body.
 */
package unnamed

import com.alibaba.dingpaas.aim.AIMMessage
import com.alibaba.dingpaas.aim.AIMMsgSendMessage
import com.android.alibaba.ip.runtime.IpChange

/**
 * 本地消息辅助工具类
 */
object LocalMsgHelper {

    @JvmField
    @Volatile
    @Transient
    var `$ipChange`: IpChange? = null

    const val extIdKey = "cn_local_msg_ext_id"

    const val sendFailedReasonKey = "cn_local_msg_send_failed_reason"

    const val refreshFlagKey = "cn_local_msg_refresh_flag"

    const val postStatusKey = "cn_local_msg_post_status"

    /**
     * Starts at 1 and only grows. It is shared by all callers, so it is read and incremented only
     * inside the synchronized getter.
     */
    private var msgIdSequence: Long = 1

    private val msgId: String
        /**
         * Each read builds a new id from the current millisecond count and the next sequence
         * number. The first call ends in "_1" and the next in "_2", and synchronization keeps two
         * threads from getting the same number.
         */
        @Synchronized get() {
            val ipChange = `$ipChange`
            return if (ipChange != null) {
                ipChange.`ipc$dispatch`("5ab64bf3", arrayOf(this)) as String
            } else System.currentTimeMillis().toString() + "_" + msgIdSequence++

        }

    fun attachLocalMsgId(message: AIMMsgSendMessage): String {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            return ipChange.`ipc$dispatch`("8aaca814", arrayOf(this, message)) as String
        }
        // Read once, so the same id goes into the map and is returned.
        val msgID = msgId
        val localMsgExtension = HashMap<String, String>()
        localMsgExtension["cn_local_msg_ext_id"] = msgID
        // An existing map is merged into rather than replaced, so other local keys already on the
        // message are kept. Any earlier ext id is overwritten.
        if (message.localExtension != null) {
            message.localExtension.putAll(localMsgExtension)
        } else {
            message.localExtension = localMsgExtension
        }
        return msgID
    }

    /**
     * Returns "" when the message has no local map or no failure reason.
     */
    fun getSendFailedReason(message: AIMMessage): String {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            return ipChange.`ipc$dispatch`("7268bd48", arrayOf(this, message)) as String
        }
        val localMsgExtension = message.localExtension
        if (localMsgExtension != null) {
            val failedResult = localMsgExtension["cn_local_msg_send_failed_reason"]
            if (failedResult != null) {
                return failedResult
            }
        }
        return ""
    }


    fun setPostStatus(message: AIMMessage, status: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("4f511b2a", arrayOf(this, message, status))
            return
        }
        putLocalExtension(message, "cn_local_msg_post_status", status)
    }

    /**
     * 从map中获取sendFailedReason
     *
     * @param map
     * @return
     */
    fun sendFailedReasonFromMap(map: Map<String, String>?): String? {
        // Unlike the message getters, this returns null rather than "" when the map or the key is
        // missing.
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("2f229f0d", arrayOf(this, map)) as String?
        } else map?.get("cn_local_msg_send_failed_reason")

    }

    fun refreshFlagFromMap(map: Map<String, String>?): String? {
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("42ca728e", arrayOf(this, map)) as String?
        } else map?.get("cn_local_msg_refresh_flag")

    }

    private fun putLocalExtension(message: AIMMessage, key: String, value: String) {
        val ipChange = `$ipChange`
        if (ipChange != null) {
            ipChange.`ipc$dispatch`("b6198e74", arrayOf(this, message, key, value))
            return
        }
        // Creates the map on the first write, so later puts and the getters find it.
        if (message.localExtension != null) {
            message.localExtension.put(key, value)
        } else {
            message.localExtension = HashMap()
            message.localExtension.put(key, value)
        }
    }

    /**
     * The safe calls make a null message, a null map and a missing key all return "".
     */
    fun getExtIdFromMessage(message: AIMMessage?): String {
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("831e8a09", arrayOf(this, message)) as String
        } else message?.localExtension?.get("cn_local_msg_ext_id") ?: ""
    }

    fun getPostStatus(message: AIMMessage?): String {
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("93d456ca", arrayOf(this, message)) as String
        } else message?.localExtension?.get("cn_local_msg_post_status") ?: ""

    }

    fun getExtIdFromSendMessage(message: AIMMsgSendMessage?): String {
        val ipChange = `$ipChange`
        return if (ipChange != null) {
            ipChange.`ipc$dispatch`("f4dc3033", arrayOf(this, message)) as String
        } else message?.localExtension?.get("cn_local_msg_ext_id") ?: ""

    }
}
