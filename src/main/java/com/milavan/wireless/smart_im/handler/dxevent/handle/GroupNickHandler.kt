package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.core.SmartRouterHandler
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection

/**
 * Opens the editor of the signed-in user's nick in a group; its save is handled by
 * ModifyGroupNickHandler.
 */
object GroupNickHandler {

    @JvmField
    val instance: GroupNickHandler = this

    private const val PAGE_URL = "guoguo://go/cubex?sceneName=pegasus_2823591&data="
    private const val TITLE = "修改群昵称"

    fun modify(context: Context, cid: String, defaultName: String?) {
        val data = SmartRouterHandler.buildModifyGroupNickAction(
                cid, IMActionHandlerCollection.MODIFY_GROUP_NICK.actionCode, TITLE, defaultName)
        Router.from(context).toUri(PAGE_URL + Uri.encode(JSONObject.toJSONString(data)))
    }
}
