/* Stand-in for the mini-app kernel's native bridge type: hands a call from a page or worker, by API
 * name with JSON parameters, to the native side (DefaultNativeBridge dispatches it to the bridge
 * extensions the app registered). */
package com.alibaba.ariver.engine.api.bridge;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;
import com.alibaba.ariver.engine.api.bridge.model.SendToNativeCallback;

public interface NativeBridge {
    void sendToNative(NativeCallContext context, SendToNativeCallback callback, boolean needPermission);
}
