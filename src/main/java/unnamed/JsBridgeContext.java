package unnamed;

/**
 * What the JS managers of one JS context share: the native bridge they bind their modules on.
 */
public class JsBridgeContext {
    public JsNativeBridge nativeBridge;
}
