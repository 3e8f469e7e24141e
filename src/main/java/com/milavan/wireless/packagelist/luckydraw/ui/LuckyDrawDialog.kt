package com.milavan.wireless.packagelist.luckydraw.ui

import android.support.v4.app.DialogFragment
import com.milavan.wireless.packagelist.luckydraw.entity.LuckyDrawDialogModel

/**
 * Base of the package lucky-draw dialogs: a dialog fragment that shows the lucky-draw model it
 * is given before it is shown.
 */
open class LuckyDrawDialog : DialogFragment() {

    var model: LuckyDrawDialogModel? = null
}
