package unnamed;

/**
 * A unit of JS bridge work whose result the caller waits for (JsBridgeWorkQueue.executeForResult).
 */
public interface JsCallable {
    Object call();
}
