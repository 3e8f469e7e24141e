/*
 * Shared base for the JS-side managers. The constructor copies the native module and JS context
 * out of the bridge, then calls the subclass's initJsObjects; helpers build result maps for JS and
 * pick the error-report tag.
 */
package unnamed;

import android.jsc.JSContext;
import android.jsc.JSObject;
import android.text.TextUtils;

import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;

import java.util.HashMap;
import java.util.Map;

public abstract class JsManagerBase {
    private String fallbackName;
    protected final String TAG = "jsManager";
    protected JSObject nativeModuleObject;
    protected JSContext jsContext;

    public JsManagerBase(JsBridgeContext bridge, String fallbackName) {
        // Without a bridge, nothing is set and initJsObjects never runs. Since it runs before
        // subclass field initializers, a field it assigns must not carry an initializer, or that
        // value would overwrite it.
        if (bridge != null && bridge.nativeBridge != null) {
            this.nativeModuleObject = bridge.nativeBridge.nativeModule;
            this.jsContext = bridge.nativeBridge.jsContext;
            this.fallbackName = fallbackName;
            this.initJsObjects();
        }
    }

    public static Map buildResult(boolean success, Map data, JsResponseCodeType codeType) {
        Map result = new HashMap();
        result.put("success", Boolean.valueOf(success));
        result.put("data", data);
        // A null code type is reported as the success code.
        result.put("errorCode", (codeType == null) ? JsResponseCodeType.CNJSResponseSuccess.getCodeType() : codeType.getCodeType());
        return result;
    }

    protected abstract void initJsObjects();

    public String getErrorTag() {
        // fallbackName is set only when the bridge was usable, so a manager built without one
        // always reports under the default tag.
        return TextUtils.isEmpty(this.fallbackName) ? "CN_JSCONTEXT_ERROR" : this.fallbackName;
    }
}
