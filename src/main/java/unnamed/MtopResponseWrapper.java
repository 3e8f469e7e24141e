package unnamed;

/**
 * Holds what a gateway answer was turned into.
 */
public class MtopResponseWrapper {

    /**
     * Whether the call succeeded, and the data parsed from the success or the failure body.
     */
    public static class MtopResult<T> {
        public boolean success;
        public T data;

        public MtopResult(boolean success, T data) {
            this.success = success;
            this.data = data;
        }
    }
}
