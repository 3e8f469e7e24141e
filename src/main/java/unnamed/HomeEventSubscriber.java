/*
 * Passes each non-null BusEvent's refreshing flag to the RefreshView given to setListener, which
 * must be set first.
 */
package unnamed;

public class HomeEventSubscriber extends BasePresenter {

    private final String TAG = HomeEventSubscriber.class.getSimpleName();

    private RefreshView listener;

    public void setListener(RefreshView listener) {
        this.listener = listener;
    }

    public void onEventMainThread(BusEvent event) {
        if(event != null) {
            listener.setRefreshing(event.isRefreshing());
        }
    }

}
