/*
 * Exposes a remote bridge action, closePop, that dismisses the popup held by the TaskGuideManager
 * singleton by running the dismiss on the UI thread. The extension keeps no state of its own.
 */
package com.milavan.commonlibrary.miniapp.alipaymini.extension;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.UIThreadUtil;

public class CloseGuoJiangPopExtension implements BridgeExtension {
    /**
     * Neither lifecycle hook has work to do, because the extension holds no fields.
     */
    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }

    @ActionFilter
    @Remote
    public void closePop(@BindingCallback final BridgeCallback callback) {
        // The dismiss is handed to UIThreadUtil to run on the UI thread, not on the thread that
        // called closePop.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskGuideManager.getInstance().dismiss();
            }
        });
    }

    @Override
    public Permission permit() {
        // Supplies no Permission object for this extension.
        return null;
    }
}
