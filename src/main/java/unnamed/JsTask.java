package unnamed;

/**
 * A unit of JS bridge work that JsBridgeWorkQueue runs on the thread the caller names.
 */
public interface JsTask extends Action {
    void execute();
}
