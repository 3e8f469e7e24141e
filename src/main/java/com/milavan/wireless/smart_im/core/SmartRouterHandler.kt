/*
 * Dispatches incoming smart IM urls. handleSmartUrl logs the url, initialises IM, and then either
 * releases the IM layer at once or waits for an auth check before resolveAndRoute picks an action
 * from the bizType query parameter. Plain navigation actions map to a fixed route url, which
 * openRouteUri opens after copyQueryParams has carried over the incoming parameters that the route
 * does not define. Group creation, joining, nick editing and protocol cancellation go to helpers,
 * some after a network request or an authorization query whose callback decides the final route.
 * Public builders produce JSON action arrays and relation urls for other callers.
 */
package com.milavan.wireless.smart_im.core

import android.content.Context
import android.net.Uri

import com.alibaba.dingpaas.base.DPSError
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.milavan.commonlibrary.router.Router
import com.milavan.commonlibrary.router.biz.ISmartIMRedirectUrl
import com.milavan.wireless.MonitorManager
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.smart_im.biz.fetch.recommend_group_info.MtopMilavanFriendGroupCreateInfoRecommendCnRequest
import com.milavan.wireless.smart_im.biz.fetch.recommend_group_info.MtopMilavanFriendGroupCreateInfoRecommendCnResponse
import com.milavan.wireless.smart_im.handler.EventParams
import com.milavan.wireless.smart_im.handler.dxevent.IMActionHandlerCollection
import com.milavan.wireless.smart_im.handler.dxevent.handle.GroupJoinHandler
import com.milavan.wireless.smart_im.handler.dxevent.handle.GroupNickHandler
import com.milavan.wireless.utils.StringUtil
import com.milavan.wireless.utils.ToastUtil
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse
import unnamed.StatisticsTracker

/**
 * Holds no mutable state, only constants, so each call carries its own context and uri through the
 * callbacks it creates.
 */
object SmartRouterHandler : ISmartIMRedirectUrl {

    /**
     * These are the bizType values that resolveAndRoute matches. goChat and goRelationHome are
     * also written into outgoing urls by buildChatUrl and navigateToRelationHome.
     */
    private const val ACTION_GO_CHAT = "goChat"
    private const val ACTION_GO_CREATE_GROUP = "goCreateGroup"
    private const val ACTION_DO_CREATE_GROUP = "doCreateGroup"
    private const val ACTION_GO_JOIN_GROUP = "goJoinGroup"
    private const val ACTION_GO_SEARCH_GROUP = "goSearchGroup"
    private const val ACTION_CANCEL_PROTOCOL = "cancel_protocol"
    private const val ACTION_RELEASE_IMPAAS = "releast_impaas"
    private const val ACTION_MODIFY_GROUP_NICK = "modifyGroupNick"
    private const val ACTION_NS_MARKET = "nsMarket"
    private const val ACTION_GO_RELATION_HOME = "goRelationHome"
    private const val ACTION_GO_CONVERSATION_LIST = "goConversationList"
    private const val ACTION_GO_ADD_FRIEND = "goAddFriend"

    override fun handleSmartUrl(context: Context, uri: Uri) {
        MonitorManager.getInstance().recordSuccess(
                "smart_im",
                "smart_router",
                hashMapOf("url" to uri.toString()))

        // Only an exact source=push marks the call as a push launch. A missing source and any
        // other value count as a normal open.
        val source = uri.getQueryParameter("source")
        val isPush = source != null && StringUtil.equals(source, "push")
        // startTime is -1 when the call is not a push, but it is read only inside the isPush
        // branch below, so the -1 never reaches a duration.
        val startTime = if (isPush) System.currentTimeMillis() else -1L

        if (isPush) {
            MonitorManager.getInstance().recordSuccess(
                    "smart_im",
                    "ready_start_push",
                    null)
        }

        // IM is initialised before any branch, including the release branch, so every action below
        // runs after this call.
        SmartIMInitHelper.initIM(context)

        val bizType: String? = uri.getQueryParameter("bizType")

        // Release runs before the auth check, so it takes effect even when authorization would
        // fail.
        if (ACTION_RELEASE_IMPAAS == bizType) {
            SmartImOperateHelper.instance.releaseImpaas()
            return
        }

        // Routing happens only in authSuccess. On failure, nothing is opened and the user sees
        // only the error toast.
        SmartImOperateHelper.instance.checkAuth(object : SmartImOperateHelper.AuthCallback {
            override fun authSuccess() {
                resolveAndRoute(context, bizType, uri)
                if (isPush) {
                    // The duration covers launch until resolveAndRoute returns. For the
                    // create-group and join-group branches, this is before their async callbacks
                    // open anything.
                    MonitorManager.getInstance().recordSuccess(
                            "smart_im",
                            "start_push_success",
                            hashMapOf("durationTime" to (System.currentTimeMillis() - startTime).toString()))
                }
            }

            override fun authFail(dpsError: DPSError?) {
                ToastUtil.show(context, "聊天暂时发生异常，请稍后重试")
            }
        })
    }

    private fun resolveAndRoute(context: Context, bizType: String?, uri: Uri) {
        // Every branch that does not return assigns originUrl. An empty value reaches
        // openRouteUri, which then opens nothing.
        val originUrl: String
        when (bizType) {
            ACTION_GO_CHAT -> {
                originUrl = "guoguo://go/relation_chat?sceneName=pegasus_2801529"
            }
            ACTION_GO_CREATE_GROUP -> {
                requestRecommendGroupInfo(context, uri)
                return
            }
            ACTION_DO_CREATE_GROUP -> {
                // When groupName is missing, the empty url falls through and nothing happens. An
                // icon without a name is therefore dropped.
                originUrl = ""
                val groupName = uri.getQueryParameter("groupName")
                val icon = uri.getQueryParameter("icon")
                val params = HashMap<String, String>()
                if (icon != null) {
                    params["groupIcon"] = icon
                }
                if (groupName != null) {
                    SmartImOperateHelper.instance.createGroup(context, groupName, params)
                    return
                }
            }
            ACTION_GO_JOIN_GROUP -> {
                handleJoinGroup(context, uri)
                return
            }
            ACTION_GO_SEARCH_GROUP -> {
                originUrl = "guoguo://go/cubex_js?sceneName=pegasus_2843524"
            }
            ACTION_NS_MARKET -> {
                originUrl = "guoguo://go/relation_ns_market?sceneName=pegasus_3887170"
            }
            ACTION_GO_ADD_FRIEND -> {
                originUrl = "guoguo://go/cubex_js?sceneName=pegasus_2816012"
            }
            ACTION_GO_CONVERSATION_LIST -> {
                originUrl = "guoguo://go/package_relation_home?index=0"
            }
            ACTION_GO_RELATION_HOME -> {
                originUrl = "guoguo://go/package_relation_home"
            }
            ACTION_CANCEL_PROTOCOL -> {
                RelationProtocolManager.cancelAgreement(context)
                return
            }
            ACTION_MODIFY_GROUP_NICK -> {
                // Without cid this action does nothing. A missing defaultName is passed on as
                // null.
                val cid = uri.getQueryParameter("cid")
                if (cid != null) {
                    val defaultName = uri.getQueryParameter("defaultName")
                    GroupNickHandler.instance.modify(context, cid, defaultName)
                }
                return
            }
            else -> {
                // An unknown or missing bizType opens nothing, after IM init and a successful auth
                // check.
                originUrl = ""
            }
        }
        openRouteUri(context, originUrl, uri)
    }

    private fun openRouteUri(context: Context, originUrl: String, uri: Uri) {
        // The empty-string check is the single guard that lets resolveAndRoute and other callers
        // skip navigation.
        if (originUrl.isNotEmpty()) {
            val newUri = Uri.parse(originUrl)
            Router.from(context).toUri(copyQueryParams(newUri, uri))
        }
    }

    // Appends every query parameter of the incoming uri that the target route does not already define.
    private fun copyQueryParams(targetUrl: Uri, originUri: Uri): Uri {
        val builder = targetUrl.buildUpon()
        val fixedKeys = targetUrl.queryParameterNames
        val requestKey = originUri.queryParameterNames
        // Example: target ?sceneName=a and incoming ?sceneName=b&cid=1 give ?sceneName=a&cid=1.
        // For a repeated key such as cid=1&cid=2, getQueryParameter yields only the first value.
        for (key in requestKey) {
            if (fixedKeys.contains(key)) {
                continue
            }
            builder.appendQueryParameter(key, originUri.getQueryParameter(key).toString())
        }
        return builder.build()
    }

    private fun requestRecommendGroupInfo(context: Context, uri: Uri) {
        val request = MtopMilavanFriendGroupCreateInfoRecommendCnRequest()
        val rb = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        rb.registerListener(object : IRemoteBaseListener {
            override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                // Errors and null data fall back to the page without a recommendation. A success
                // whose outDo is another type opens nothing.
                if (p2 is MtopMilavanFriendGroupCreateInfoRecommendCnResponse) {
                    p2.getData()?.run {
                        gotoNoRecommend(this.recommendIcon, this.recommendName)
                    } ?: gotoNoRecommend()
                }
            }

            override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                gotoNoRecommend()
            }

            override fun onSystemError(p0: Int, p1: MtopResponse?, p2: Any?) {
                gotoNoRecommend()
            }

            // Called with no arguments on error or a reply without data, so the create action goes
            // out without text or icon.
            private fun gotoNoRecommend(recommendIcon: String? = null, recommendName: String? = null) {
                // The data parameter carries the JSON array from buildWeakGroupCreateAction.
                // openRouteUri then appends the incoming uri's parameters after it.
                val sb = StringBuilder("guoguo://go/cubex?sceneName=pegasus_2823591&data=")
                val data = buildWeakGroupCreateAction(recommendIcon, recommendName)
                sb.append(JSONObject.toJSONString(data))
                openRouteUri(context, sb.toString(), uri)
            }
        })
        // The listener above must be registered before startRequest, so that every result path
        // reaches one of its three callbacks.
        rb.startRequest(MtopMilavanFriendGroupCreateInfoRecommendCnResponse::class.java)
    }

    /**
     * Builds a one-element array. text and icon are set only when non-null, while eventParams
     * always gets the icon entry and showAgreementSignedEnter=true under the GROUP_CREATE action
     * code.
     */
    private fun buildWeakGroupCreateAction(recommendIcon: String? = null, recommendName: String? = null): JSONArray {
        val array = JSONArray()
        val create = JSONObject()
        create["type"] = "guoguo_package_relation_weak_group_create"
        create["showAgreementSignedEnter"] = true
        if (recommendName != null) create["text"] = recommendName
        if (recommendIcon != null) create["icon"] = recommendIcon
        val params = EventParams(IMActionHandlerCollection.GROUP_CREATE.actionCode)
        params.appendParams("icon", recommendIcon)
        params.appendParams("showAgreementSignedEnter", true)
        create["eventParams"] = params
        array.add(create)
        return array
    }

    /**
     * Returns [{type, defaultName?, title, eventParams:{actionCode, params:{cid, mid?}}}]. Unlike
     * the create builder, eventParams here is a plain JSONObject, and defaultName and mid are
     * omitted when null.
     */
    fun buildModifyGroupNickAction(cid: String, actionCode: String, title: String, defaultName: String?, mid: String? = null): JSONArray {
        val array = JSONArray()
        val create = JSONObject()
        create["type"] = "guoguo_package_relation_modify_group_nick_name"
        if (defaultName != null) create["defaultName"] = defaultName
        create["title"] = title
        val eventParams = JSONObject()
        eventParams["actionCode"] = actionCode
        val params = JSONObject()
        params["cid"] = cid
        if (mid != null) {
            params["mid"] = mid
        }
        eventParams["params"] = params
        create["eventParams"] = eventParams
        array.add(create)
        return array
    }

    private fun handleJoinGroup(context: Context, uri: Uri) {
        // The parameters are read before the authorization query, so the callback works only from
        // these captured values.
        val recommendGroupId = uri.getQueryParameter("recommendGroupId")
        val cname = uri.getQueryParameter("cname")
        val cid = uri.getQueryParameter("cid")

        RelationProtocolManager.queryAuthorization { isSign, message ->
            var action: String? = null
            val params = JSONObject()
            if (recommendGroupId != null && cname != null) {
                params["recommendGroupId"] = recommendGroupId
                params["cname"] = cname
                action = "recommend"
            }
            // cid takes precedence: with recommendGroupId=7, cname=x and cid=9, action becomes
            // join, while params still holds all three keys.
            if (cid != null) {
                params["cid"] = cid
                action = "join"
            }

            // When signed, the join is handled directly. With neither a cid nor a complete
            // recommendGroupId and cname pair, action stays null and nothing is done.
            if (isSign) {
                if (action != null) {
                    GroupJoinHandler.instance.handleJoinAction(context, action, params)
                }
            } else {
                // The protocol page opens only when the query returned no message. Otherwise the
                // unsigned case ends here without navigation or tracking.
                if (message == null && action != null) {
                    val sb = StringBuilder("guoguo://go/cubex?sceneName=pegasus_2821700&hiddenNav=true&data=")
                    sb.append(JSONObject.toJSONString(SmartImOperateHelper.instance.toRouteData(action, params)))
                    openRouteUri(context, sb.toString(), uri)
                    // page_show is tracked only after the protocol page has been requested, not on
                    // the other paths.
                    StatisticsTracker.ctrlClickEventPlain(
                            "Page_Relation_Moments_protocol_author",
                            "page_show")
                }
            }
        }
    }

    fun navigateToRelationHome(context: Context) {
        // Opens the relation main route tagged with bizType goRelationHome, the value
        // resolveAndRoute maps to the relation home page.
        Router.from(context).toUri("guoguo://go/relation_main" + "?bizType=" + ACTION_GO_RELATION_HOME)
    }

    fun buildChatUrl(cid: String): String {
        // cid is concatenated as given, and the goChat bizType is the value resolveAndRoute maps
        // to the chat route.
        return "guoguo://go/relation_main" + "?bizType=" + ACTION_GO_CHAT + "&cid=" + cid
    }
}
