/*
 * Runnable that behaves the same as DxRootRefreshTask: it hands view.dxRootView to m on the
 * manager's engine, and skips the call when either is null.
 */
package com.milavan.wireless.smart_im.ui.chat.widget.announce

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxView
import com.milavan.wireless.cubex.CubexDxManager

open class DxRootRefreshTaskAlt(private val manager: CubexDxManager?,
                                private val view: CNDxView) : Runnable {
    override fun run() {
        val engine = manager?.getEngine()
        engine?.m(view.dxRootView)
    }
}
