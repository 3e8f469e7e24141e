package unnamed;

/**
 * What the bridges of one JsManager share: the engine holder they bind their objects on.
 */
public class BridgeContext {
    public JsNativeBridge engine;

    /**
     * The same engine as the JS managers' context, for the bridges that are such a manager.
     */
    JsBridgeContext toJsBridgeContext() {
        JsBridgeContext bridgeContext = new JsBridgeContext();
        bridgeContext.nativeBridge = engine;
        return bridgeContext;
    }
}
