package unnamed;

/**
 * The event-bus event that tells the home page whether a refresh is running.
 */
public class BusEvent {
    private final boolean refreshing;

    public BusEvent(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }
}
