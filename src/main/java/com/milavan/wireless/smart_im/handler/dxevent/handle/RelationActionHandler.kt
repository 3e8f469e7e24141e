/*
 * Handles a relation-list tap based on the relationType param. A group type opens the chat screen
 * for the given cid, while schoolMate and friend branch again on the integer rtype. Rtype 2 opens
 * a user chat by IM uid, 3 shows a fixed toast, 4 opens a verify-code page and 5 opens an auth
 * page. The last two go through the router with a JSON input extra and request code 165.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import android.os.Bundle
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.core.SmartImOperateHelper
import com.milavan.wireless.smart_im.core.info.UserInfoManager
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.chat.CubeXForChatActivity
import com.milavan.wireless.utils.ToastUtil
import com.taobao.android.dinamicx.DXRuntimeContext

/**
 * 关系列表请求默认好友，根据rtype判断
 */
object RelationActionHandler : IActionHandler {
    /**
     * handle treats this the same as RELATION_FRIEND.
     */
    private const val RELATION_SCHOOL_MATE = "schoolMate"
    private const val KEY_CID = "cid"

    /**
     * 添加好友入口类型(group群，friend好友)
     */
    const val KEY_RELATION_TYPE = "relationType"
    const val RELATION_GROUP = "group"
    const val RELATION_FRIEND = "friend"

    /**
     * Rtype values 4 and 5 are private and are read only by handle.
     */
    const val KEY_RTYPE = "rtype"
    const val RTYPE_IM_PAAS_APP = 2
    const val RTYPE_NOT_MILAVAN = 3
    private const val RTYPE_MOBILE_VERIFY = 4
    private const val RTYPE_AUTH = 5

    private const val KEY_RELATE_USER_ID = "relateUserId"
    private const val KEY_RELATE_IM_PAAS_APP_UID = "relateIMPaaSAppUid"
    private const val KEY_DES_RELATE_USER_MOBILE = "desRelateUserMobile"
    private const val KEY_MASK_RELATE_USER_MOBILE = "maskRelateUserMobile"
    private const val KEY_AVATAR = "avatar"
    private const val KEY_RELATE_USER_NICK = "relateUserNick"


    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        val params = eventParams.params
        val type = params.getString(KEY_RELATION_TYPE)
        val context = runtimeContext.context
        // A missing relationType, or one that matches no branch, does nothing.
        type?.let {
            when (it) {
                RELATION_GROUP -> {
                    val cid = params.getString(KEY_CID)
                    CubeXForChatActivity.jump(context, cid)
                }
                RELATION_SCHOOL_MATE, RELATION_FRIEND -> {
                    // getIntValue returns 0 when rtype is missing, so an absent value, like any
                    // value other than 2 to 5, matches no branch and nothing happens.
                    when (params.getIntValue(KEY_RTYPE)) {
                        RTYPE_IM_PAAS_APP -> {
                            val uid = params.getString(KEY_RELATE_IM_PAAS_APP_UID)
                            SmartImOperateHelper.openUserChat(context, uid)
                        }

                        RTYPE_NOT_MILAVAN -> {
                            ToastUtil.show(context, "对方不是包裹通用户")

                        }

                        // Rtype 4 needs only the two mobile values, while rtype 5 also reads the
                        // user id, avatar and nick.
                        RTYPE_MOBILE_VERIFY -> {
                            val desMobile = params.getString(KEY_DES_RELATE_USER_MOBILE)
                            val maskMobile = params.getString(KEY_MASK_RELATE_USER_MOBILE)
                            openVerifyCodePage(context, desMobile, maskMobile)
                        }

                        RTYPE_AUTH -> {
                            val desMobile = params.getString(KEY_DES_RELATE_USER_MOBILE)
                            val maskMobile = params.getString(KEY_MASK_RELATE_USER_MOBILE)
                            val relateUserId = params.getString(KEY_RELATE_USER_ID)
                            val avatar = params.getString(KEY_AVATAR)
                            val nickName = params.getString(KEY_RELATE_USER_NICK)
                            openAuthPage(context, desMobile, maskMobile, relateUserId, avatar, nickName)
                        }
                    }
                }
            }

        }
    }

    private fun openVerifyCodePage(
        context: Context,
        descRelateUserMobile: String,
        maskRelateUserMobile: String
    ) {
        val bundle = Bundle()
        // Puts the page input into a single extra named input as a JSON string; the avatar comes
        // from UserInfoManager, looked up by the masked mobile.
        val map = JSONObject()
        map["avator"] =
            UserInfoManager.getUserInfo(maskRelateUserMobile).avatar
        map["mobile"] = maskRelateUserMobile
        map["descRelateUserMobile"] = descRelateUserMobile
        bundle.putString("input", JSONObject.toJSONString(map))
        // forResult(165) opens the page expecting a result, and openAuthPage uses the same code.
        Router.from(context)
            .withExtras(bundle)
            .forResult(165)
            .toUri("guoguo://go/relation_verify_code_page")
    }

    private fun openAuthPage(
        context: Context,
        descRelateUserMobile: String,
        maskRelateUserMobile: String,
        relateUserId: String,
        avatar: String?,
        relateUserNick: String?,
    ) {
        val bundle = Bundle()
        val map = JSONObject()
        // Looked up once so it can fill either gap. A null avatar or nick from the params falls
        // back to this user info; for example, a null avatar with a nick present takes only the
        // avatar from here.
        val userInfo = UserInfoManager.getUserInfo(maskRelateUserMobile)
        map["avator"] = avatar ?: userInfo.avatar
        map["mobile"] = maskRelateUserMobile
        map["descRelateUserMobile"] = descRelateUserMobile
        map["nickName"] = relateUserNick ?: userInfo.nickName
        map["relateUserId"] = relateUserId
        // Unlike the verify-code input, this payload also carries nickName and relateUserId.
        bundle.putString("input", JSONObject.toJSONString(map))
        Router.from(context)
            .withExtras(bundle)
            .forResult(165)
            .toUri("guoguo://go/relation_auth_page")

    }
}
