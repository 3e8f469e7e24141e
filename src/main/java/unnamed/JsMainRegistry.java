/*
 * Finds JS's MainRegistry object on the native module and keeps its main and register functions,
 * which JsBridgeManager calls to start the script and to run its registration step.
 */
package unnamed;

import com.milavan.bifrost.jsbridge.util.JsValueUtil;
import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;

public class JsMainRegistry extends JsManagerBase {

    public JSObject mainRegistry;
    public JSFunction mainFunction;
    public JSFunction registerFunction;

    public JsMainRegistry(JsBridgeContext bridge, String fallbackName) {
        super(bridge, fallbackName);
    }

    @Override
    protected void initJsObjects() {
        // Runs inside the base constructor; a missing native module or MainRegistry leaves the
        // object null and both functions are looked up from null.
        JSValue jsValue = this.nativeModuleObject == null ? null : this.nativeModuleObject.property("MainRegistry");
        this.mainRegistry = jsValue == null ? null : jsValue.toObject();
        this.mainFunction = JsValueUtil.valueToFunction(mainRegistry == null ? null : mainRegistry.property("main"));
        this.registerFunction = JsValueUtil.valueToFunction(mainRegistry == null ? null : mainRegistry.property("register"));
    }
}
