/*
 * Runs once a delete finishes, whether it succeeded or failed, and posts a RemoveMenuTask so the
 * menu is removed on the UI thread.
 */
package com.milavan.wireless.smart_im.handler.dxevent.handle

import com.milavan.wireless.ServiceLocator

class DeleteConfirmAction(val listener: DeleteConfirmListener): () -> Unit {
    override fun invoke() {
        ServiceLocator.instance.getUiHandle2().postTaskToUIThread(
                RemoveMenuTask(this)
        )
    }
}
