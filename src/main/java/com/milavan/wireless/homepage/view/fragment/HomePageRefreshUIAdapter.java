/*
 * An abstract pull-to-refresh UI handler whose five callbacks do nothing by default, so a subclass
 * can override only the stages it reacts to. Each callback first checks the static $ipChange hook.
 * When the hook is set, the callback passes it a method key and an argument array that starts with
 * the receiver.
 */
package com.milavan.wireless.homepage.view.fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrFrameLayout;
import com.milavan.wireless.uikit.view.feature.bird.pullrefresh.PtrUIHandler;

import unnamed.PositionChangeInfo;

public abstract class HomePageRefreshUIAdapter implements PtrUIHandler {
    /**
     * Replacement dispatcher shared by every instance. The instanceof test below is false while it
     * is null, so the callbacks stay no-ops.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6825f354", new Object[]{this, ptrFrameLayout});
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("8cc6f351", new Object[]{this, ptrFrameLayout});
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("21ad20ef", new Object[]{this, ptrFrameLayout});
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("72ce1bcf", new Object[]{this, ptrFrameLayout});
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean isUnderTouch, byte status, PositionChangeInfo positionChangeInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            // The array is Object[], so the boolean and byte arguments are boxed before they are
            // handed over.
            ipChange.ipc$dispatch("ea7ecb68", new Object[]{this, ptrFrameLayout, new Boolean(isUnderTouch), new Byte(status), positionChangeInfo});
        }
    }
}
