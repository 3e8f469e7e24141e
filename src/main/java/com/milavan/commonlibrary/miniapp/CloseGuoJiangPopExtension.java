/*
 * Exposes a closePop bridge action that moves onto the UI thread through UIThreadUtil and then
 * calls TaskGuideManager.getInstance().closePop().
 */
package com.milavan.commonlibrary.miniapp;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.UIThreadUtil;

/**
 * Close GuoJiang Pop tunnel.
 */
public class CloseGuoJiangPopExtension implements BridgeExtension {
    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @ActionFilter
    @Remote
    public void closePop(@BindingCallback BridgeCallback callback) {
        // The close is only posted, and callback is never called, so the mini app gets no reply
        // from this action.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskGuideManager.getInstance().closePop();
            }
        });
    }
}
