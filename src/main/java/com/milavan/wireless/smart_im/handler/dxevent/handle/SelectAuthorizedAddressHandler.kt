/*
 * Opens the group authorized-address web page for an address-authorization message. The handler
 * takes the message data from args[1], and AddrAuthorExpandHandler.isV2Type decides whether it is
 * parsed as V2 or older data. It then routes to the URL that buildGroupAddressUrl makes from
 * source auth plus the message's cid and mid, and records a click. Both URL builders follow one
 * pattern and differ only in the page route and the optional allBtn flag.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.AppHolder
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.AddrAuthorDXData
import com.milavan.wireless.smart_im.biz.dto.msg.addr_author.v2.AddrAuthorDXDataV2
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.taobao.android.dinamicx.DXRuntimeContext
import unnamed.StatisticsTracker

object SelectAuthorizedAddressHandler : IActionHandler {

    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext
    ) {
        // args must hold at least two elements or the index throws; if the second element is null
        // or not a JSONObject, nothing happens.
        args[1]?.let {
            if (it is JSONObject) {
                if (AddrAuthorExpandHandler.isV2Type(it)) {
                    // The JSON object is written out and parsed back so it maps onto the typed
                    // class; both branches then build the same URL from cid and mid.
                    val dxDada =
                        JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXDataV2::class.java)
                    Router.from(runtimeContext.context)
                        .toUri(buildGroupAddressUrl("auth", dxDada.cid, dxDada.mid))
                    StatisticsTracker.ctrlClickOn(
                        "Page_Relation_Moments_Chat",
                        "author_modify"
                    )
                } else {
                    val dxDada =
                        JSONObject.parseObject(JSONObject.toJSONString(args[1]), AddrAuthorDXData::class.java)
                    Router.from(runtimeContext.context)
                        .toUri(buildGroupAddressUrl("auth", dxDada.cid, dxDada.mid))
                    StatisticsTracker.ctrlClickOn(
                        "Page_Relation_Moments_Chat",
                        "author_modify"
                    )
                }

            }
        }

    }


    fun buildSelectAddressUrl(source: String, cid: String, messageId: String?): String {
        val domain =
            ".logistics.example/mcn/relation-setting/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&showProgress=false#/select-authorized-address?source="
        // In the pre environment the host becomes page-pre instead of page.
        val prefix = if (AppHolder.instance.env2.isPre) "-pre" else ""
        return "https://page$prefix$domain$source&cid=$cid${messageId?.let { "&messageId=$it" } ?: ""}"
    }

    fun buildGroupAddressUrl(
        source: String,
        cid: String,
        messageId: String?,
        isAll: Boolean = false
    ): String {
        val domain =
            ".logistics.example/mcn/relation-setting/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&showProgress=false#/group-authorized-address?source="
        val prefix = if (AppHolder.instance.env2.isPre) "-pre" else ""
        // For example, source auth, cid c1, messageId m9 and isAll true give
        // ...#/group-authorized-address?source=auth&cid=c1&messageId=m9&allBtn=true. A null
        // messageId drops that parameter, and isAll false drops allBtn.
        return "https://page$prefix$domain$source&cid=$cid${messageId?.let { "&messageId=$it" } ?: ""}${if (isAll) "&allBtn=true" else ""}"
    }


}
