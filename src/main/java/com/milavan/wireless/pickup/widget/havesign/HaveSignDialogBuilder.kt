package com.milavan.wireless.pickup.widget.havesign

import android.content.Context

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogBaseDto
import com.milavan.commonlibrary.popupui.view.GGBaseDialogContentView

import unnamed.BaseDialogBuilder

class HaveSignDialogBuilder(var context: Context) : BaseDialogBuilder(context) {

    private var dialogDto2: HaveSignDialogDto? = null

    /**
     * If dialogDto is not a HaveSignDialogDto here, dialogDto2 stays null and withTitle and
     * withData silently do nothing.
     */
    init {
        val dialogDto = this.dialogDto
        if (dialogDto is HaveSignDialogDto) {
            dialogDto2 = dialogDto
        }
    }

    fun withTitle(title: String?): HaveSignDialogBuilder {
        dialogDto2?.title = title
        return this
    }

    fun withData(data: ArrayList<HaveSignData>) : HaveSignDialogBuilder {
        dialogDto2?.data = data
        return this
    }

    /**
     * Takes effect only when contentView is a HaveSignContentView, otherwise the listener is
     * dropped. Returns Unit, so it cannot be chained.
     */
    fun setClickListener2(listener: OnButtonClick) {
        val ggBaseDialogContentView = contentView
        if (ggBaseDialogContentView is HaveSignContentView) {
            ggBaseDialogContentView.setClickListener(listener)
        }
    }

    interface OnButtonClick {
        fun onClick(data: ArrayList<HaveSignData>?)
    }


    override fun createDialogDto(): GuoguoDialogBaseDto {
        return HaveSignDialogDto(null, null)
    }

    override fun createContentView(): GGBaseDialogContentView {
        return HaveSignContentView(mContext)
    }
}
