/*
 * Holds the JS context and the global nativeModuleInterface object read from it; every manager
 * starts its lookups from that object.
 */
package unnamed;

import android.jsc.JSContext;
import android.jsc.JSObject;
import android.jsc.JSValue;
import android.util.Log;

public class JsNativeBridge {
    private String TAG = null;
    public JSContext jsContext;
    public JSObject nativeModule;

    public JsNativeBridge(JSContext jsContext) {
        this.TAG = getClass().getSimpleName();
        this.jsContext = jsContext;
        initNativeModule();
    }

    private void initNativeModule() {
        // With a null context the module object stays null, so every manager built on this bridge
        // finds no JS objects.
        if (jsContext == null) {
            Log.w(TAG, "init jsEnventManager error,jscontext cant be null!");
            return;
        }

        JSValue jsValue = jsContext.property("nativeModuleInterface");
        nativeModule = jsValue == null ? null : jsValue.toObject();
    }
}
