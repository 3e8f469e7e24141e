/*
 * Forwards a native call to a script module method through a JS bridge, asynchronously, passing
 * the params and a callback for the answer. A null bridge turns the call into a silent no-op.
 */
package com.milavan.wireless.bifrost_dx_ext.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;

public class BifrostUtil {
    public static transient volatile IpChange $ipChange;

    public static void invokeJsAsync(JSBridge bridge, String moduleName, String methodName, Object params, NaitveCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("1a7d4549", new Object[]{bridge, moduleName, methodName, params, callback});
        } else if (bridge != null) {
            bridge.invokeJSAsyncMethod(moduleName, methodName, params, callback);
        }
    }

    /** The script call under the name some callers use: as invokeJsAsync. */
    public static void callJsMethod(JSBridge bridge, String moduleName, String methodName, Object params, NaitveCallback callback) {
        invokeJsAsync(bridge, moduleName, methodName, params, callback);
    }
}
