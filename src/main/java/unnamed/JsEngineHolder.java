package unnamed;

import android.jsc.JSContext;

/**
 * Holds a JSContext and its script's nativeModuleInterface object, as the native bridge does.
 */
public class JsEngineHolder extends JsNativeBridge {

    public JsEngineHolder(JSContext jsContext) {
        super(jsContext);
    }
}
