/*
 * Forwards the flag of each non-null BooleanFlagHolder event to the refresh view's refreshing
 * state; setDataView must be called first.
 */
package unnamed;

public class NotificationPresenter extends BasePresenter {

    private final String TAG = NotificationPresenter.class.getSimpleName();

    private RefreshView dataView;

    public void setDataView(RefreshView view){
        this.dataView = view;
    }

    public void onEventMainThread(BooleanFlagHolder event){
        if(event != null){
            dataView.setRefreshing(event.getFlag());
        }
    }

}
