/*
 * Handles a DinamicX event by recording a click and then, if the event params carry a non-blank
 * mobile value, routing to the add-relation page with that number as the phoneNumer query
 * parameter.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.utils.StringUtil
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

/**
 * 添加好友 手机号
 */
object AddFriendByPhoneHandler : IActionHandler {
    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        StatisticsTracker.ctrlClickOn("Page_Relation_Moments_Chat", "ignore_add_friend" )
        val mobile = eventParams.params.getString("mobile")
        // A blank or missing mobile skips navigation, but the click above is still recorded.
        if (StringUtil.isNotBlank(mobile)) {
            Router.from(runtimeContext.context)
                .toUri(
                    "guoguo://go/relation_add?phoneNumer=" + mobile
                )
        }
    }
}
