package unnamed;

import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

/**
 * A paged order list page: its adapter asks for the next page (onLoadNewPage), and its presenter
 * tells it how loading went.
 */
public interface OrderListView extends IAdapterCallback {

    void pullRefreshComplete();

    void notifyDataChanged();

    void setListEnd(boolean isEnd);

    void setListError(boolean isError);

    /** Loading failed with nothing to show. */
    void showEmptyErrorLayout();

    /** Loading worked and there is nothing to show. */
    void showEmptyNormalLayout();
}
