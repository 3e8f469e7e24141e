/*
 * Forwards the first DinamicX event argument, as a string, to the one IPackageJSEvent listener set
 * through setJsEventListener. Events that arrive before a listener is set, or with no arguments,
 * are dropped. Setting a new listener replaces the old one, and null clears it.
 */
package com.milavan.wireless.homepage.actions;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXJSEvent implements CNDxManager.DXEventListener {

    public transient static volatile IpChange $ipChange;

    /**
     * A strong reference, so the listener stays reachable for as long as this handler is.
     */
    private IPackageJSEvent jsEventListener;

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        if (args == null || args.length == 0) {
            return;
        }
        Object data = args[0];
        if (jsEventListener != null) {
            // The payload is flattened with toString, so a fastjson JSONObject argument arrives as
            // its JSON text.
            jsEventListener.JSEvent(data.toString());
        }

    }

    public void setJsEventListener(IPackageJSEvent jsEventListener) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("87253450", new Object[]{this, jsEventListener});
            return;
        }
        this.jsEventListener = jsEventListener;
    }
}
