package unnamed;

import com.milavan.wireless.postman.data.api.apievent.QueryVasOrderListEvent;
import com.milavan.wireless.postman.data.api.entity.MtopMilavanAppointGetorderlistResponseData;
import com.milavan.wireless.postman.data.api.entity.VasOrderInfoEntity;
import com.milavan.wireless.postman.data.api.impl.QueryVasOrderListAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the value-added service orders page by page, unfinished ones before finished ones within
 * a page. A page shorter than PAGE_SIZE ends the list; reset() loads again from the first page.
 * The attached page is both a VasOrderView and an OrderListView.
 */
public class VasOrderPresenter extends BasePresenter {

    public static final int PAGE_SIZE = 20;

    private final QueryVasOrderListAPI mOrderListApi = QueryVasOrderListAPI.getInstance();

    private final List<VasOrderInfoEntity> mOrders = new ArrayList<>();

    /** The page the next request asks for, from 1. */
    private int mNextPage = 1;

    private boolean mLoading;

    /** Set when reset() is called while a request is in flight; its response is then dropped. */
    private boolean mReloadPending;

    public void loadNextPage() {
        if (mLoading) {
            return;
        }
        mLoading = true;
        mOrderListApi.queryOrderList(mNextPage, PAGE_SIZE);
    }

    public void reset() {
        mNextPage = 1;
        if (mLoading) {
            mReloadPending = true;
            return;
        }
        loadNextPage();
    }

    public void onEventMainThread(QueryVasOrderListEvent event) {
        if (!mLoading || !(attachedView instanceof OrderListView)) {
            return;
        }
        mLoading = false;
        if (mReloadPending) {
            mReloadPending = false;
            loadNextPage();
            return;
        }
        OrderListView listView = (OrderListView) attachedView;
        listView.pullRefreshComplete();
        if (!event.isSuccess()) {
            listView.setListError(true);
            if (mNextPage == 1) {
                listView.showEmptyErrorLayout();
            } else {
                listView.notifyDataChanged();
            }
            return;
        }
        List<VasOrderInfoEntity> page = new ArrayList<>();
        MtopMilavanAppointGetorderlistResponseData.GetorderlistResponseDataResult result = event.data.result;
        if (result != null) {
            if (result.unfinishedOrderList != null) {
                page.addAll(result.unfinishedOrderList);
            }
            if (result.finishedOrderList != null) {
                page.addAll(result.finishedOrderList);
            }
        }
        if (mNextPage == 1) {
            mOrders.clear();
        }
        mOrders.addAll(page);
        mNextPage++;
        // Swapping the data clears the list's state, so the state is set after it.
        ((VasOrderView) attachedView).swapData(new ArrayList<>(mOrders), false);
        listView.setListError(false);
        listView.setListEnd(page.size() < PAGE_SIZE);
        if (mOrders.isEmpty()) {
            listView.showEmptyNormalLayout();
        }
        listView.notifyDataChanged();
    }
}
