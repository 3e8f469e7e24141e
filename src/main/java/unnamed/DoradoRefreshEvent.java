package unnamed;

/**
 * Posted when a Dorado push has refreshed the package data; success tells whether the pages
 * should reload.
 */
public class DoradoRefreshEvent {
    private final boolean success;

    public DoradoRefreshEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
