/*
 * Places an overlay template's view over the action bar's current bounds when this runnable runs
 * from the action bar's message queue.
 */
package com.taobao.milavan.logistic.component.header

import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import com.taobao.cainiao.logistic.hybrid.LogisticDetailJsManager

class LayoutRunnable(private val template: LogisticHeaderOverlayManager.OverlayTemplate, private val view: View,
                     private val owner: LogisticHeaderOverlayManager,
                     private val manager: LogisticDetailJsManager?,
                     private val layout: FrameLayout): Runnable {
    override fun run() {
        // A zero width or height means the action bar has no bounds yet, so nothing is placed and
        // this runnable does not retry.
        if (owner.actionBar.height > 0 && owner.actionBar.width > 0) {
            template.layoutAt(view,
                    Rect(owner.actionBar.left, owner.actionBar.top, owner.actionBar.right, owner.actionBar.bottom))
        }
    }

}
