package unnamed;

/**
 * Told the event a gateway API turned its answer into.
 */
public interface ApiCallback<T> {
    void onResult(T event);

    /** The form the API calls; hands the event on to onResult. */
    default void onData(T event) {
        onResult(event);
    }
}
