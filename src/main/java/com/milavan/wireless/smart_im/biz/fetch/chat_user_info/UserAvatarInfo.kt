/*
 * Serializable holder for a user's avatar type, avatar URL and nickname, all nullable.
 */
package com.milavan.wireless.smart_im.biz.fetch.chat_user_info

import android.support.annotation.Keep
import java.io.Serializable

@Keep
data class UserAvatarInfo(
    var avatarType: String?,
    var avatarUrl: String?,
    var nickname: String?
) : Serializable
