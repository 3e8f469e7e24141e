/*
 * Wraps a no-argument lambda as a View.OnClickListener that ignores the view;
 * PickUpNotificationView attaches it to the close icon.
 */
package com.milavan.wireless.pickup.view.widget

import android.view.View

class PickUpNotificationCloseClickListener(
    private val onClickListener: () -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        onClickListener.invoke()
    }
}
