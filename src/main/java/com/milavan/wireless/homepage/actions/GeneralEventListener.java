/*
 * Forwards a DX template event to GeneralEventHandle.Companion.handle, passing the raw argument
 * array and the runtime context unchanged; the event object itself is not passed on.
 */
package com.milavan.wireless.homepage.actions;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.GeneralEventHandle;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class GeneralEventListener implements CNDxManager.DXEventListener {
    public static final long SERIAL_VERSION_UID = -6852142467922195556L;
    public static transient volatile IpChange $ipChange;

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        // A set IpChange receives the call in place of the forwarding step.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            GeneralEventHandle.Companion.handle(objArr, dXRuntimeContext);
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
        }
    }
}
