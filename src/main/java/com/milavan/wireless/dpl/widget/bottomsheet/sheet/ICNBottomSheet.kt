package com.milavan.wireless.dpl.widget.bottomsheet.sheet

import android.app.Dialog
import android.support.v4.app.FragmentManager
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener
import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto
import com.milavan.wireless.dpl.widget.bottomsheet.CNActionSheet
import com.milavan.wireless.dpl.widget.bottomsheet.view.CNBottomSheetBaseView

/**
 * 底部半屏Modal
 */
interface ICNBottomSheet {
    fun setContentView(contentView: CNBottomSheetBaseView?)

    fun setCancelable(cancelable: Boolean)

    fun setCanceledOnTouchOutside(cancel: Boolean)

    fun show(fm: FragmentManager?)

    fun dismiss()

    fun setDefaultMainButton(text: String?, dnP: DialogButtonClickListener?)

    fun setDefaultMinorButton(text: String?, dnP: DialogButtonClickListener?)

    fun resetButtons(buttons: MutableList<out GuoguoDialogButtonDto>?)

    fun isShowing(): Boolean?

    fun setCloseListener(closeListener: CNActionSheet.BottomSheetCloseListener?)

    fun setCancelListener(cancelListener: CNActionSheet.BottomSheetCancelListener?)

    fun obtainDialog(): Dialog?
}
