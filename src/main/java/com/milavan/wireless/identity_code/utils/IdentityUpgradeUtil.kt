/*
 * Static helpers for the identity-code upgrade flow: per-user storage keys, checks and launches
 * for view links, and dispatch of server-supplied upgrade actions. Keys come from the current
 * user's id, either as the raw id with a suffix or as an MD5 hash. dispatchActions walks an action
 * list in order and sends each "mtop"-typed action as a network request through requestMtopAction,
 * only logging any other type. When a caller listener is given, it gets each success and error
 * callback before the result is logged.
 */
package com.milavan.wireless.identity_code.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.identity_code.api.request.IdentityUpgradeActionRequest
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.pickup.entity.IdentityUpgradeDto
import com.milavan.wireless.utils.LoginUserInfoUtils
import com.milavan.wireless.cdss.comon.MD5Util
import com.milavan.wireless.utils.RuntimeUtils
import com.milavan.wireless.utils.StringUtil
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

/**
 * 身份码升级工具
 */
class IdentityUpgradeUtil {

    companion object {

        /**
         * 身份码协议对应的 key（按用户区分）
         */
        fun identityCodeAgreementKey(): String {
            // The key is the user id followed by "_IdentityID", so each user gets a separate
            // stored entry.
            return ServiceLocator.getUser2().userId + "_IdentityID"
        }

        /**
         * 地址对应的 key（按用户区分）
         */
        fun getAddressKey(): String {
            return ServiceLocator.getUser2().userId + "_AddressID"
        }

        fun getSpKey(): String {
            // Returns "" both when no user is logged in and when the login id is empty, so every
            // such case shares one empty key; otherwise the key is the MD5 of the login user id.
            if (RuntimeUtils.isLogin()) {
                val userId = LoginUserInfoUtils.getInstance().cnUserId
                return if (StringUtil.isEmpty(userId)) {
                    ""
                } else {
                    MD5Util.md5(userId)
                }
            }
            return ""
        }

        fun canHandleLink(link: String, context: Context): Boolean {
            val pm = context.packageManager
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // From API 23, MATCH_ALL counts every matching activity; older versions count only
            // those that accept the default category.
            val appList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            } else {
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            }
            // True when at least one activity can take the VIEW intent for this link.
            return !appList.isNullOrEmpty()
        }

        fun openLink(link: String, context: Context): Boolean {
            if (TextUtils.isEmpty(link)) {
                return false
            }
            val data = Uri.parse(link)
            val intent = Intent(Intent.ACTION_VIEW, data)
            // NEW_TASK lets a non-activity context start the intent, and CLEAR_TASK with it clears
            // the target task before the activity starts.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            // Checking resolveActivity first means a link no app can handle returns false instead
            // of reaching startActivity.
            return if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
                true
            } else {
                false
            }
        }

        fun startUpgradeActions(actions: List<IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions>?) {
            // Passing a null listener means results of these actions are only logged.
            dispatchActions(actions, null)
        }

        fun dispatchActions(
            actions: List<IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions>?,
            listener: IRemoteListener?
        ) {
            if (actions.isNullOrEmpty()) {
                return
            }
            actions.forEach {
                // The type match is exact and case-sensitive, so for example "MTOP" falls through
                // to the unknown-type log.
                when (it.type) {
                    "mtop" -> {
                        //mtop方式
                        requestMtopAction(it, listener)
                    }
                    else -> {
                        ServiceLocator.getLog2()
                            .i("IdentityUpgradeUtil", "unknown action type ${it.type}")
                    }
                }
            }
        }

        private fun requestMtopAction(
            action: IdentityUpgradeDto.AlertInfo.IdentityUpgradeActions,
            listener: IRemoteListener?
        ) {
            val request = IdentityUpgradeActionRequest()
            request.setAPI_NAME(action.api)
            request.setVERSION(action.version)
            val business = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
            // The same params go into the request twice: as the dataParams map and as a JSON
            // string in data.
            business.request.dataParams = action.params
            business.request.data = JSON.toJSONString(action.params)
            business.useWua()
                .registerListener(object : IRemoteListener {
                    override fun onSuccess(p0: Int, p1: MtopResponse?, p2: BaseOutDo?, p3: Any?) {
                        // A null caller listener is skipped and only the log line is written.
                        listener?.onSuccess(p0, p1, p2, p3)
                        ServiceLocator.getLog2()
                            .i("IdentityUpgradeUtil", "mtopAction ${action.api} onSuccess")
                    }

                    override fun onError(p0: Int, p1: MtopResponse?, p2: Any?) {
                        listener?.onError(p0, p1, p2)
                        ServiceLocator.getLog2()
                            .e("IdentityUpgradeUtil", "mtopAction ${action.api} onError")
                    }
                })
                .startRequest()
        }
    }
}
