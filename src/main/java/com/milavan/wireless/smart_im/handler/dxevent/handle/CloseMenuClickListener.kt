/*
 * Removes the long-press message menu when clicked; the held context must be an Activity for the
 * cast to succeed.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.app.Activity
import android.content.Context
import android.view.View

class CloseMenuClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(p0: View?) {
        MessageLongClickHandler.removeMenuView(context as Activity)
    }
}
