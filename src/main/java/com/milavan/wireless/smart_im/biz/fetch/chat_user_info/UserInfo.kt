/*
 * Serializable user record with required id and nick and optional avatar details.
 */
package com.milavan.wireless.smart_im.biz.fetch.chat_user_info

import android.support.annotation.Keep
import java.io.Serializable

@Keep
data class UserInfo(
    var imUserId: String,
    var imUserNick: String,
    var userAvatarInfo: UserAvatarInfo?
) : Serializable {
}
