package com.milavan.wireless.homepage.view.widget.mailnodialog

import android.content.Context
import android.view.View
import com.milavan.commonlibrary.popupmanager.PopupType
import com.milavan.commonlibrary.popupui.builder.GuoguoBaseDialogBuilder
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView

/**
 * Builds the dialog that offers to import a mail number found on the clipboard.
 */
class MailNoDialogBuilder(context: Context) : GuoguoBaseDialogBuilder(context) {

    private var popupType: PopupType = PopupType.OTHER

    private val mailNoDto: MailNoDialogDto
        get() = dto as MailNoDialogDto

    override fun newDialogDto(): GuoguoDialogBaseDto = MailNoDialogDto()

    override fun newContentView(): GGBaseDialogContentView = MailNoDialogContentView(mContext)

    fun setTitle(title: CharSequence?): MailNoDialogBuilder {
        mailNoDto.title = title
        return this
    }

    fun setCpLogoUrl(url: String?): MailNoDialogBuilder {
        mailNoDto.cpLogoUrl = url
        return this
    }

    fun setMailNo(mailNo: CharSequence?): MailNoDialogBuilder {
        mailNoDto.mailNo = mailNo
        return this
    }

    fun setCpInfo(cpInfo: String?): MailNoDialogBuilder {
        mailNoDto.cpInfo = cpInfo
        return this
    }

    fun setCloseable(closeable: Boolean): MailNoDialogBuilder {
        setShowClose(closeable)
        return this
    }

    fun setTips(text: String?, listener: View.OnClickListener?): MailNoDialogBuilder {
        mailNoDto.tipsText = text
        mailNoDto.tipsClickListener = listener
        return this
    }

    fun setButton(text: String?, listener: DialogButtonClickListener?): MailNoDialogBuilder {
        setMainButton(text, listener)
        return this
    }

    /** The kind of popup the dialog is for the popup queue. */
    fun setPopupType(type: PopupType): MailNoDialogBuilder {
        popupType = type
        return this
    }

    override fun build(): IGuoguoDialog {
        return TypedDialog(createDialog(), popupType)
    }

    private class TypedDialog(dialog: IGuoguoDialog, private val type: PopupType) : IGuoguoDialog by dialog {
        override fun obtainType(): PopupType = type
    }
}
