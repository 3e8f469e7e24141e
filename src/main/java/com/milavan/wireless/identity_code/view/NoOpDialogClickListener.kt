/*
 * Dialog button listener whose click does nothing, for buttons needing no action.
 */
package com.milavan.wireless.identity_code.view

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener

internal object NoOpDialogClickListener : DialogButtonClickListener {

    override fun click() { }
}
