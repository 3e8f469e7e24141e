package com.milavan.wireless.utils

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.wireless.GuoguoActivityManager
import com.milavan.wireless.components.bifrost.ui.share.GroupInviteCodeHelper
import com.milavan.wireless.smart_im.ui.LoadingOverlay
import unnamed.ImgDialogBuilder2

/**
 * What the friend circle's sharing (group invite codes) shares with the chat pages: their
 * tracking page and their loading mask.
 */
object FCShareHelper {

    /** The tracking page of the chat. */
    const val UT_IM_PAGE = "Page_Relation_Moments_Chat"

    @JvmStatic
    fun showProcess(show: Boolean) {
        LoadingOverlay.showProcess(show)
    }

    /** The side of the group avatar in the invite code dialog, in pixels. */
    private const val AVATAR_SIZE = 160

    /**
     * Shows the invite code of group [cid] with its title and avatar; the button copies the code,
     * which GroupInviteCodeHelper finds on the clipboard when a friend opens the app.
     */
    @JvmStatic
    fun showFCGroupShareCodeDialog(cid: String?, title: String?, avatar: String) {
        val activity = GuoguoActivityManager.getInstance().currentActivity
        if (activity == null || cid.isNullOrEmpty()) {
            return
        }
        val code = GroupInviteCodeHelper.getPasswordText() + "「" + (title ?: "") + "」" + cid
        ImgDialogBuilder2(activity)
                .withTitle(title ?: "")
                .withContent(code)
                .withImageUrl(avatar, AVATAR_SIZE, AVATAR_SIZE)
                .setMainButton("复制口令", CopyCodeClickListener(code))
                .setMinorButton("取消", null)
                .buildDialog()
                .show()
    }

    private class CopyCodeClickListener(private val code: String) : DialogButtonClickListener {
        override fun click() {
            ClipboardUtil.setDataToClipboard(code)
        }
    }
}
