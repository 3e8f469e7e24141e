/*
 * Detects a group invite password or group QR-code link in clipboard text, looks the group up over
 * MTOP and offers a join dialog. checkClipboard reads the clipboard asynchronously once and reacts
 * only to the password text, while handleClipboardText takes text from its caller, finishes that
 * activity and prefers the QR path when both texts match. Both query paths register the single
 * shared remoteListener, which reads cid and title from the response and queues the dialog through
 * PopupManager. Confirming the dialog signs a protocol and, on success, routes to the join URI
 * with the cid appended. The match texts are read lazily from Orange config and cached in this
 * object.
 */
package com.milavan.wireless.components.bifrost.ui.share

import android.app.Activity
import android.content.Context
import com.milavan.commonlibrary.popupmanager.PopViewEntity
import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.GuoguoActivityManager
import com.milavan.wireless.R
import com.milavan.wireless.ServiceLocator
import com.milavan.wireless.mtop.request.MtopMilavanFriendGroupQueryByPasswordCnRequest
import com.milavan.wireless.mtop.request.MtopMilavanFriendGroupQueryByQrcodeUrlCnRequest
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.AppUtils
import com.milavan.wireless.utils.ClipboardUtil
import com.milavan.wireless.utils.FCShareHelper
import com.milavan.wireless.utils.ToastUtil
import com.taobao.tao.remotebusiness.IRemoteBaseListener
import com.taobao.tao.remotebusiness.IRemoteListener
import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.domain.MtopResponse
import unnamed.ImgDialogBuilder2
import unnamed.StatisticsTracker

/**
 * 通过群口令/群二维码加入群组：
 *  - 检查剪切板中是否包含群口令/群二维码链接
 *  - 拉群信息并展示加群 Dialog。
 */
object GroupInviteCodeHelper {

    // region 常量 / 配置
    /** 默认口令文案。 */
    private var defaultShareText = "复制后打开[示例]，跟大家一起互相帮忙查看代取包裹吧"
    /** 调试包下群二维码链接的默认值。 */
    private var preShareUrl =
        "https://page-pre.example/mcn/relation-setting/index.html/#/updated-app"
    /** 正式包下群二维码链接的默认值。 */
    private var shareUrl =
        "https://page.example/mcn/relation-setting/index.html/#/updated-app"
    /** 功能使用协议 H5。 */
    private var protocolUrl =
        "https://pages.example/wow/z/default/afQx5fkCXAcGtNnJGZhh"
    /** 协议名称。 */
    private var protocolTitle = "《功能使用协议》"
    /** 协议文案前缀。 */
    private var friendCircleText = "好友圈"
    /** Dialog 标题。 */
    private var dialogTitle = "确认加入该群组"
    /** 加群跳转 guoguo URI 前缀（cid 追加在后）。 */
    private var joinUriPrefix =
        "guoguo://go/relation_main?bizType=goJoinGroup&cid="
    // endregion

    // Orange 配置分组及 Key。
    private var orangeGroup = "common"
    private var orangeKey = "fc_share_code"
    private var qrCodeOrangeKey = "fc_share_code_qrcode"

    // 为空时从 Orange 配置重新读取。
    private var cachedPasswordText = ""
    /**
     * Both caches start blank, so the first getter call reads Orange and later calls reuse the
     * stored value.
     */
    private var cachedQrCodeText = ""

    /**
     * Rereads config whenever the cache is blank, passing defaultShareText as the fallback value
     * to getString.
     */
    internal fun getPasswordText(): String {
        if (cachedPasswordText.isBlank()) {
            val orangeConfig: String? = ServiceLocator.getConfig3()
                .getString(orangeGroup, orangeKey, defaultShareText)
            cachedPasswordText = orangeConfig.toString()
        }
        return cachedPasswordText
    }

    private fun getQrCodeText(): String {
        if (cachedQrCodeText.isBlank()) {
            // The fallback URL depends on build mode: debug builds use preShareUrl, other builds
            // use shareUrl.
            val defaultQrCodeUrl = if (AppUtils.isDebugMode) preShareUrl else shareUrl
            val orangeConfig: String? = ServiceLocator.getConfig3()
                .getString(orangeGroup, qrCodeOrangeKey, defaultQrCodeUrl)
            cachedQrCodeText = orangeConfig.toString()
        }
        return cachedQrCodeText
    }

    // ---- 剪切板入口 ----

    private var clipboardHandled = false

    /** 异步读取剪切板，只执行一次。 */
    fun checkClipboard() {
        // The flag is set before the asynchronous read starts, so every later call returns at
        // once, even when the read finds nothing. The listener also checks this flag to decide
        // whether to clear the clipboard.
        if (clipboardHandled) return
        clipboardHandled = true
        ClipboardUtil.obtainDataToClipboard(ClipboardResultHandler)
    }

    /**
     * 判断 [clipboardText] 是否包含群口令或群二维码链接，
     * 是的话关闭 [activity] 并查询群信息。
     */
    fun handleClipboardText(activity: Activity?, clipboardText: String?): Boolean {
        // 确保两个缓存都被初始化过。
        getPasswordText()
        getQrCodeText()
        // Null or empty text returns false before the activity is finished.
        if (clipboardText.isNullOrEmpty()) return false
        // The matches are plain substring checks, so a code anywhere inside longer pasted text
        // still counts.
        if (!clipboardText.contains(getPasswordText())
            && !clipboardText.contains(getQrCodeText())
        ) {
            return false
        }
        // The activity is finished before the request starts. A null activity is skipped, but the
        // query still runs.
        activity?.finish()
        // QR wins when the text contains both strings. The whole clipboard text is sent to the
        // server, not just the matched part.
        if (clipboardText.contains(getQrCodeText())) {
            queryByQrcodeUrl(clipboardText)
        } else {
            queryByPassword(clipboardText)
        }
        return true
    }

    // region 剪切板回调
    private object ClipboardResultHandler : ClipboardUtil.obtainDataToClipboardCallBack {
        /**
         * Only the password text triggers a query here; a QR link found through checkClipboard is
         * ignored.
         */
        override fun handleResult(value: String) {
            if (value.contains(getPasswordText())) {
                queryByPassword(value)
            }
        }
    }
    // endregion

    // region MTOP 调用
    private fun queryByPassword(groupPassword: String) {
        val request = MtopMilavanFriendGroupQueryByPasswordCnRequest()
        request.setGroupPassword(groupPassword)
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        mtopBusiness.reqMethod(MethodEnum.POST)
        // Both query paths register the same listener instance, so both types of response are
        // handled identically.
        mtopBusiness.registerListener(remoteListener as IRemoteListener)
        mtopBusiness.startRequest()
    }

    private fun queryByQrcodeUrl(qrCodeUrl: String) {
        val request = MtopMilavanFriendGroupQueryByQrcodeUrlCnRequest()
        request.setGroupQrCodeUrl(qrCodeUrl)
        val mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request)
        mtopBusiness.reqMethod(MethodEnum.POST)
        mtopBusiness.registerListener(remoteListener as IRemoteListener)
        mtopBusiness.startRequest()
    }

    /**
     * Shared by every request. Errors show the server message as a toast, and success hands off to
     * showJoinDialog.
     */
    private val remoteListener: IRemoteBaseListener =
        object : IRemoteBaseListener {
            override fun onSuccess(
                type: Int,
                mtopResponse: MtopResponse?,
                baseOutDo: BaseOutDo?,
                args: Any?,
            ) {
                // A null response ends handling here, without clearing the clipboard or showing
                // anything.
                if (mtopResponse == null) return
                val jsonObject = mtopResponse.dataJsonObject
                val cid = jsonObject.optString("cid")
                val title = jsonObject.optString("title")
                // Clearing only happens once checkClipboard has run. This also applies to the
                // handleClipboardText path after that point.
                if (clipboardHandled) {
                    ClipboardUtil.clearClipboard()
                }
                showJoinDialog(cid, title)
            }

            override fun onError(
                type: Int,
                mtopResponse: MtopResponse?,
                args: Any?,
            ) {
                if (clipboardHandled) {
                    ClipboardUtil.clearClipboard()
                }
                val ctx = MilavanApplication.getInstance()
                // retMsg is null-safe here, so a null response passes null to the toast.
                ToastUtil.show(ctx, mtopResponse?.retMsg)
            }

            override fun onSystemError(
                type: Int,
                mtopResponse: MtopResponse?,
                args: Any?,
            ) {
                if (clipboardHandled) {
                    ClipboardUtil.clearClipboard()
                }
                val ctx = MilavanApplication.getInstance()
                ToastUtil.show(ctx, mtopResponse?.retMsg)
            }
        }
    // endregion

    // region 加群弹窗
    private fun showJoinDialog(cid: String?, title: String?) {
        val currentActivity: Activity? =
            GuoguoActivityManager.getInstance().currentActivity
        // With no foreground activity or an empty cid, the flow ends silently.
        if (currentActivity == null || cid.isNullOrEmpty()) {
            return
        }
        val dialog: IGuoguoDialog = ImgDialogBuilder2(currentActivity)
            .withTitle(dialogTitle)
            .withContent("加入“" + title + "”\n大家互助帮忙代取包裹")
            .withPrivacy(friendCircleText + protocolTitle, protocolTitle, protocolUrl)
            .withFitRedId(R.drawable.fc_parse_pwd_dialog_image)
            .setPopupType(PopupType.USER_ACTION)
            .setMainButton("确认", JoinGroupClickListener(currentActivity, cid))
            .setMinorButton("取消", CancelClickListener)
            .buildDialog()

        // Fires the exposure tracking event each time the dialog is shown.
        dialog.setOnShowListener(DialogShowTracker)

        val popViewEntity =
            PopViewEntity("好友圈加群弹窗", dialog)
        // The dialog is queued first and then shown through PopupManager, so other USER_ACTION
        // popups can affect when it appears.
        PopupManager.getInstance().addPopView(popViewEntity)
        PopupManager.getInstance().showPopView()
    }

    private object DialogShowTracker : GuoguoCommonDialog.GuoguoDialogOnShowListener {
        override fun onShow() {
            StatisticsTracker.ctrlClickEventPlain(
                FCShareHelper.UT_IM_PAGE,
                "add_group_from_code_dialog_show",
            )
        }
    }

    private object CancelClickListener : DialogButtonClickListener {
        override fun click() {
            StatisticsTracker.ctrlClickOn(FCShareHelper.UT_IM_PAGE, "add_group_from_code_dialog_disagree")
        }
    }

    /**
     * Keeps the activity that was in front when the dialog was built, and routes from it even if
     * another activity has come forward since.
     */
    private class JoinGroupClickListener(
        private val currentActivity: Activity,
        private val cid: String,
    ) : DialogButtonClickListener {
        /**
         * Tracks the click and shows the progress indicator, then signs the moments protocol. The
         * callback hides the progress indicator whatever the result. Only a true result routes to
         * the join page; otherwise a generic retry toast is shown.
         */
        override fun click() {
            StatisticsTracker.ctrlClickOn(FCShareHelper.UT_IM_PAGE, "add_group_from_code_dialog_agree")
            FCShareHelper.showProcess(true)
            ServiceLocator.getSmartIM2().signMomentsProtocol(
                { result: Boolean ->
                    FCShareHelper.showProcess(false)
                    if (result) {
                        // For example, cid "123" routes to the joinUriPrefix value with "123"
                        // appended, since the prefix ends in "cid=".
                        Router.from(currentActivity)
                            .toUri(joinUriPrefix + cid)
                    } else {
                        val ctx: Context =
                            ServiceLocator.getEnv2().application
                        ToastUtil.show(ctx, "服务异常，请稍后重试")
                    }
                },
            )
        }
    }
    // endregion
}
