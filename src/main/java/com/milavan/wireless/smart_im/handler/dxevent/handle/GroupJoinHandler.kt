package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.milavan.wireless.smart_im.core.SmartImOperateHelper

/**
 * Joins a group once the user has signed the relation protocol: "join" joins the group of params
 * "cid", "recommend" the recommended group of params "recommendGroupId" named "cname".
 */
object GroupJoinHandler {

    @JvmField
    val instance: GroupJoinHandler = this

    private const val ACTION_JOIN = "join"
    private const val ACTION_RECOMMEND = "recommend"

    fun handleJoinAction(context: Context, action: String, params: JSONObject) {
        when (action) {
            ACTION_JOIN -> params.getString("cid")?.let {
                SmartImOperateHelper.joinGroup(context, it, params.getString("cname"))
            }
            ACTION_RECOMMEND -> params.getString("recommendGroupId")?.let {
                SmartImOperateHelper.joinGroup(context, it, params.getString("cname"))
            }
        }
    }
}
