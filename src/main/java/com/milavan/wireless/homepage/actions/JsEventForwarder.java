/*
 * Passes the first argument of a DinamicX event, as text, to the IPackageJSEvent set through
 * setJsEvent. Events that arrive before a receiver is set, or that have no arguments, are dropped.
 */
package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.a_2;

public class JsEventForwarder implements CNDxManager.DXEventListener {

    private IPackageJSEvent jsEvent;

    public void setJsEvent(IPackageJSEvent jsEvent) {
        this.jsEvent = jsEvent;
    }

    @Override
    public void handleEvent(a_2 dxExpressionEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return;
        }

        if (jsEvent != null) {
            // Later arguments are ignored.
            jsEvent.JSEvent(args[0].toString());
        }
    }

}
