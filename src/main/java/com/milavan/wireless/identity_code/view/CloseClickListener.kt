/*
 * Turns a Kotlin callback into a click listener and ignores the clicked view.
 */
package com.milavan.wireless.identity_code.view

import android.view.View

class CloseClickListener(val onClose: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClose()
    }

}
