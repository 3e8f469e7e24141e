package unnamed;

import android.jsc.JSContext;
import android.jsc.JSObject;

/**
 * A bridge bound on the shared engine: owner is its JSContext, context the script's
 * nativeModuleInterface object. bindEngine runs from this constructor, before the subclass's field
 * initializers, so the fields it sets must have none.
 */
public abstract class EngineBridge {
    protected JSContext owner;
    protected JSObject context;

    public EngineBridge(BridgeContext bridgeContext) {
        if (bridgeContext != null && bridgeContext.engine != null) {
            owner = bridgeContext.engine.jsContext;
            context = bridgeContext.engine.nativeModule;
        }
        bindEngine();
    }

    protected abstract void bindEngine();
}
