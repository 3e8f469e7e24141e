/*
 * Shows a popup, driven by an ad slot query, that invites a logged-in user to bring their common
 * phone numbers into relative package tracking. requestAd queries the ad engine for PITID, and
 * AdInfoListener hands the first returned item to showPopup, which builds an image dialog on the
 * current activity and queues it in PopupManager. The dialog's listeners report show, close and
 * cancel to the ad engine. The main button and the linked span in the sub-content both send an
 * agreement sign request and report a click. The object-level flags adRequested and dialogShown
 * block repeated queries and a second popup.
 */
package com.milavan.wireless.dialog.relation

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener
import com.milavan.commonlibrary.popupmanager.PopViewEntity
import com.milavan.commonlibrary.popupmanager.PopupManager
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.router.Router
import com.milavan.wireless.CurrentActivityTracker
import com.milavan.wireless.R
import com.milavan.wireless.container.web.FindViewUtils
import com.milavan.wireless.dialog.relation.sign.MtopMilavanGuoguouserMobileSnycAgreementSignRequest
import com.milavan.wireless.network.CNMtopBusinessUtils
import com.milavan.wireless.utils.RuntimeUtils
import unnamed.ImgDialogBuilder

/**
 * 无现有亲友，通过常用手机号承接用户，支持查看物流权限弹窗
 */
object RelationManualPhoneDialogManager {

  /**
   * True from the start of a query until a dialog fails to build; while it is set, requestAd does
   * nothing.
   */
  private var adRequested = false
  /**
   * Set once a dialog has been queued, after which notifyAdUpdate ignores further ad data; nothing
   * in this object clears it.
   */
  private var dialogShown = false

  /**
   * Does nothing for logged-out users or while a query is already flagged.
   */
  fun requestAd() {
    if (!adRequested && RuntimeUtils.isLogin()) {
      // The flag is set before the asynchronous query and is reset only when no dialog could be
      // built, so a later call queries again; a failed query is not retried.
      adRequested = true
      AdEngine.getInstance().queryNewAdsInfoByPitId(PITID, AdInfoListener())
    }
  }

  /**
   * 从弹窗过来 部分动作需要上报
   */
  private fun signAgreement(data: RelationDialogData) {
    //点击协议链接，或者去添加亲友
    val request = MtopMilavanGuoguouserMobileSnycAgreementSignRequest().apply {
      source = "home"
    }
    // No callback is attached, so the sign result is not checked, and the ad click below is
    // reported whatever the outcome.
    CNMtopBusinessUtils.obtainCNMtopBusiness(request).startRequest()
    //点击去添加亲友
    AdEngine.getInstance().reportAdsClick(data.adUtArgs)
  }

  private fun reportAdClose(data: RelationDialogData) {
    AdEngine.getInstance().reportAdsClose(data.adUtArgs)
  }

  /**
   * Cancelling is reported with the same reportAdsClose call as pressing the close button.
   */
  private fun reportAdCancel(data: RelationDialogData) {
    AdEngine.getInstance().reportAdsClose(data.adUtArgs)
  }

  private fun reportAdShow(data: RelationDialogData) {
    AdEngine.getInstance().reportAdsShow(data.adUtArgs)
  }

  /**
   * Either queues a dialog and marks it shown, or clears adRequested so a later requestAd can
   * query again.
   */
  private fun showPopup(data: RelationDialogData) {
    val dialog = buildDialog(data)
    if (dialog != null) {
      if (dialog is GuoguoCommonDialog) {
        dialog.setPopupType(PopupType.RELATION_UPDATE)
      }
      val viewEntity = PopViewEntity("常用手机号纳入亲友包裹", dialog)
      PopupManager.getInstance().addPopView(viewEntity)
      PopupManager.getInstance().triggerShow()
      // Set when the dialog is queued, not when it appears; PopupManager decides when it is
      // actually shown.
      dialogShown = true
    } else {
      adRequested = false
    }
  }

  /**
   * Returns null when no activity is current, since the builder needs an activity context.
   */
  private fun buildDialog(data: RelationDialogData): IGuoguoDialog? {
    // Created before the dialog exists so the link span can capture it and dismiss the dialog
    // later.
    val holder = DialogHolder()
    val context = CurrentActivityTracker.getInstance().currentActivity
    context ?: return null
    val builder = ImgDialogBuilder(context).apply {
      setTitle(data.title).setTitleSize(18f)
        .setContentView(
          createContentView(context, data, holder),
          ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).setMainButton(data.buttonText, ConfirmClickListener(data))
      setShowClose(true).setCloseListener(CloseListener(data))
        .setCancelListener(CancelListener(data))
    }

    val dialog = builder.buildDialog().apply {
      setOnShowListener(ShowListener(data))
    }
    // Filled only after building, which is why the span reaches the dialog through the holder
    // rather than directly.
    holder.dialog = dialog
    return dialog
  }

  private fun createContentView(context: Context, data: RelationDialogData, holder: DialogHolder): View {
    // Inflated without a parent; the layout params passed to setContentView size it instead.
    val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_relation_manual_phone, null)
    val tv_leadText = FindViewUtils.findView(contentView, R.id.tv_leadText) as TextView
    tv_leadText.text = data.leadText
    val tv_phoneList = FindViewUtils.findView(contentView, R.id.tv_phoneList) as TextView
    // The server sends line breaks as a literal backslash followed by n, so "A\nB" written that
    // way becomes two lines A and B.
    tv_phoneList.text = data.phoneList?.replace("\\n", "\n")
    val tv_content = FindViewUtils.findView(contentView, R.id.tv_content) as TextView
    tv_content.text = data.content
    val tv_subContent = FindViewUtils.findView(contentView, R.id.tv_subContent) as TextView
    val subContent = data.subContent
    val subContentForClick = data.subContentForClick
    // When subContent is null the TextView keeps whatever the layout defines.
    if (subContent != null) {
      // Falls back to plain text if the clickable phrase, its presence in subContent, or the link
      // is missing.
      if (subContentForClick == null || !subContent.contains(
          subContentForClick
        ) || data.subContentLink == null
      ) {
        tv_subContent.text = data.subContent
      } else {
        // Only the first occurrence is linked: in "Tap to agree to Terms" with "Terms", start is
        // 16 and end is 21.
        val start = subContent.indexOf(subContentForClick)
        val end = start + subContentForClick.length
        val span = SpannableString(subContent)
        LinkClickSpan(data, context, holder).let {
          span.setSpan(it, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the span would draw but never receive clicks.
        tv_subContent.movementMethod = LinkMovementMethod.getInstance()
        tv_subContent.text = span
      }
    }
    return contentView
  }

  /**
   * Ad slot id passed to queryNewAdsInfoByPitId.
   */
  const val PITID: Long = 2163

  class ConfirmClickListener internal constructor(private val data: RelationDialogData) :
    DialogButtonClickListener {
    /**
     * The main button signs and reports a click, but does not navigate anywhere.
     */
    override fun click() {
      signAgreement(data)
    }
  }

  internal class CloseListener(private val data: RelationDialogData) :
    GuoguoCommonDialog.GuoguoDialogCloseListener {
    override fun close() {
      reportAdClose(data)
    }
  }

  internal class CancelListener(private val data: RelationDialogData) :
    GuoguoCommonDialog.GuoguoDialogCancelListener {
    override fun cancel() {
      reportAdCancel(data)
    }
  }

  internal class ShowListener(private val data: RelationDialogData) :
    GuoguoCommonDialog.GuoguoDialogOnShowListener {
    override fun onShow() {
      reportAdShow(data)
    }
  }

  /**
   * 点击关注后与亲友的授权关系说明
   */
  internal class LinkClickSpan(private val data: RelationDialogData, private val context: Context, private val holder: DialogHolder) : ClickableSpan() {
    /**
     * Opens the link first, then signs and reports, then dismisses; dialog is null only if the
     * span fires before buildDialog stores it.
     */
    override fun onClick(widget: View) {
      Router.from(context).toUri(data.subContentLink)
      signAgreement(data)
      holder.dialog?.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
      // The link is drawn in the app link colour with no underline.
      ds.color = context.resources.getColor(R.color.cn_link_text_color)
      ds.isUnderlineText = false
    }
  }

  //持有弹窗，用于点击链接后dismiss弹窗
  internal class DialogHolder {
    var dialog: IGuoguoDialog? = null
  }

  internal class AdInfoListener : NewGetAdInfoListener<RelationDialogData?> {

    override fun notifyAdUpdate(adsData: MutableList<RelationDialogData?>, isFirst: Boolean) {
      // Login is checked again because the user may have logged out between the query and this
      // callback.
      if (!dialogShown && RuntimeUtils.isLogin() && !adsData.isNullOrEmpty()) {
        // showPopup sets the flag only when a dialog was queued.
        adsData[0]?.let { showPopup(it) }
      }
    }

    override fun onFail(errorCode: Int, errorSubCode: Int, requestIdList: String) {

    }
  }

  /**
   * Filled from the ad payload; every field may be null, and createContentView tolerates missing
   * sub-content pieces.
   */
  internal class RelationDialogData : BaseAdsBean() {
    var title: String? = null
    var leadText: String? = null//有以下亲友与您互相绑定
    var phoneList: String? = null//手机号    用\n分隔
    var content: String? = null
    var buttonText: String? = null//去添加
    var subContent: String? = null//点击“去添加”代表同意亲友权限服务协议和隐私政策
    var subContentForClick: String? = null//亲友权限服务协议和隐私政策
    var subContentLink: String? = null//亲友权限服务协议和隐私政策链接
  }
}
