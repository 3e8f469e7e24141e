/*
 * Removes the menu using the Activity reached through the action, its listener and that listener's
 * DeleteClickListener.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import android.app.Activity

class RemoveMenuTask(val action: DeleteConfirmAction):Runnable {
    override fun run() {
        MessageLongClickHandler.removeMenuView(action.listener.owner.context as Activity)
    }

}
