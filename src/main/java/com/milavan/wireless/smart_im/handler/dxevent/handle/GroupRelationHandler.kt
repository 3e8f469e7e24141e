/*
 * Opens a relation settings screen in response to a DinamicX event. handle passes the event params
 * and the runtime context's Android context to openRelationSettings. That method opens the native
 * group setting page for group relations, or when no relation type is given. In every other case
 * it serializes all params to JSON and hands them to openRelationSettingsWeb. That method uses a
 * remote config switch to choose between an in-app route and a web page, and passes the JSON as a
 * URL-encoded input value.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IActionHandler
import com.milavan.wireless.smart_im.ui.setting.GroupSettingActivity
import com.taobao.android.dinamicx.DXRuntimeContext
import java.net.URLEncoder

object GroupRelationHandler : IActionHandler {
    private const val cidKey = "cid"
    private const val relationTypeKey = "relationType"
    private const val groupType = "group"

    override fun handle(
        eventParams: EventParams,
        args: Array<out Any?>,
        runtimeContext: DXRuntimeContext,
    ) {
        openRelationSettings(eventParams, runtimeContext.context)
    }

    fun openRelationSettings(eventParams: EventParams, context: Context) {
        // Nothing opens when params are null or lack the relationType key.
        if (eventParams.params != null && eventParams.params.containsKey(relationTypeKey)) {
            val relationType: String? = eventParams.params.getString(relationTypeKey)
            val cid = eventParams.params.getString(cidKey)

            // A null relationType opens the group page even if cid is also null, while a "group"
            // type needs a non-null cid. For example, {"relationType":"group"} with no cid goes to
            // the web branch.
            if (relationType == null) {
                GroupSettingActivity.openGroupSetting(context, cid)
            } else if (cid != null && groupType == relationType) {
                GroupSettingActivity.openGroupSetting(context, cid)
            } else {
                // The whole params map is serialized, so every key reaches the settings page, not
                // only cid and relationType.
                val input = JSONObject.toJSONString(eventParams.params)
                openRelationSettingsWeb(context, input)
            }
        }
    }

    fun openRelationSettingsWeb(context: Context, params: String) {
        // Only the exact value "1" for use_new_h5_setting in relation_package selects the web
        // page. The default "0", or any other value, keeps the in-app route.
        if (!TextUtils.equals(
                ServiceLocator.config3.getString(
                    "relation_package", "use_new_h5_setting",
                    "0"
                ), "1")) {
            Router.from(context).toUri(
                "app://go/relation_settings?input=" + URLEncoder.encode(
                    params
                )
            )
        } else {
            // The pre-release environment gets the pre host and every other environment gets the
            // production host. The two URLs differ only in host, and both put input in the
            // fragment after '#'.
            if (ServiceLocator.env.isPre) {
                Router.from(context).toUri(
                    "https://page-pre.app.example/app-web/friend-setting/index.html?" +
                            "disableNav=YES&__webview_options__=fullScreenV2%3DYES%26fullscreen" +
                            "%3DYES%26showStateBar%3DYES#/?input=" +
                            URLEncoder.encode(
                                params
                            )
                )
            } else {
                Router.from(context).toUri(
                    "https://page.app.example/app-web/friend-setting/index.html?" +
                            "disableNav=YES&__webview_options__=fullScreenV2%3DYES%26fullscreen" +
                            "%3DYES%26showStateBar%3DYES#/?input=" +
                            URLEncoder.encode(
                                params
                            )
                )
            }

        }
    }
}
