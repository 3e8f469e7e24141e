/*
 * Presenter that posts a list of photo buckets on the EventBus and hands any non-empty list it
 * receives back to its QueryDataView.
 */
package unnamed;

import com.milavan.wireless.widget.multiphotopick.PhotoBucket;

import java.util.ArrayList;

public class QueryDataPresenter extends BasePresenter {
    private QueryDataView view;

    public void setView(QueryDataView view) {
        this.view = view;
    }

    public void postQueryData(ArrayList<PhotoBucket> list) {
        QueryDataEvent event = new QueryDataEvent();
        event.list = list;
        mEventBus.post(event);
    }

    /**
     * Every registered instance receives the post, including the one that posted it. A null or
     * empty list never reaches the view.
     */
    public void onEventMainThread(QueryDataEvent event) {
        if (null != event.list && event.list.size() > 0) {
            view.onQueryDataEventSuccess(event.list);
        }
    }

    public static class QueryDataEvent {
        ArrayList<PhotoBucket> list;
    }
}
