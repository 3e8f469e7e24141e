/*
 * Holds one chat user's profile fields, with getters that supply a fallback avatar URL and a
 * nickname built from the ID when none was set.
 */
package com.milavan.wireless.smart_im.core.info

import java.io.Serializable

class IMUserInfo : Serializable {

    var isDefault: Boolean = false // 是否是默认账号
    var appUid: String? = null // 自然人ID
    var avatar: String? = null // 头像
        get() {
            // The fallback is only returned; the stored field stays null.
            return field ?: "https://avatar-cdn.example/defaultavatar/defaultAvatar.png"
        }
    var nickName: String? = null // 昵称
        get() {
            field?.let { return it }
            // 未设置昵称时，用 appUid 的后四位拼出默认昵称
            if (appUid.isNullOrEmpty() || appUid!!.length <= 4) {
                return "星河用户"
            }
            var name = "星河用户"
            name = name + appUid!!.substring(appUid!!.length - 4, appUid!!.length)
            return name
        }
    var remarkName: String? = null // 好友备注

    companion object {
        fun createWithAppUid(appUserId: String): IMUserInfo {
            return IMUserInfo().apply {
                // Accounts built by this factory are flagged as default.
                isDefault = true
                this.appUid = appUserId
            }
        }
    }
}
