package unnamed;

import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.jsc.JSValue;

/**
 * The script's MainRegistry functions: main runs on enter, register on leave. Either is null when
 * the script lacks it.
 */
public class LifecycleHooks extends EngineBridge {
    public JSFunction enterHook;
    public JSFunction leaveHook;

    public LifecycleHooks(BridgeContext bridgeContext) {
        super(bridgeContext);
    }

    @Override
    protected void bindEngine() {
        JSValue value = context == null ? null : context.property("MainRegistry");
        JSObject registry = value == null ? null : value.toObject();
        enterHook = JsFunctionUtils.toJsFunction(registry == null ? null : registry.property("main"));
        leaveHook = JsFunctionUtils.toJsFunction(registry == null ? null : registry.property("register"));
    }
}
