/*
 * Presenter for the paged list of signed station orders. obtainStationOrders requests the current
 * page. SignedSelfPickBagsEvent results are appended to an accumulated list shown by the view, and
 * QueryStationOrdersErrorEvent marks the list as errored. reset starts again from page 1 and makes
 * the next non-empty result replace the list.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.QueryStationOrdersErrorEvent;
import com.milavan.wireless.eventbus.event.SignedSelfPickBagsEvent;
import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;
import com.milavan.wireless.mvp.model.IQueryStationOrdersAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISignedSelfPickBagsView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.ArrayList;
import java.util.List;

public class SignedSelfPickBagsPresenter extends BasePresenter {

    private static final String TAG = SignedSelfPickBagsPresenter.class.getSimpleName();

    private static final int PAGE_SIZE = 10;

    private ISignedSelfPickBagsView mSignedSelfPickBagsView;

    /**
     * Next page to request; it rises only after a non-empty page and returns to 1 in reset.
     */
    private int mCurrentPage = 1;
    private boolean mIsPullToRefresh = false;
    private List<CNStationOrder> mList = new ArrayList<CNStationOrder>();
    private IQueryStationOrdersAPI mQueryStationOrdersAPI;

    /**
     * Unlike the other presenters, the view is supplied through the constructor rather than
     * setView.
     */
    public SignedSelfPickBagsPresenter(ISignedSelfPickBagsView signedSelfPickBagsView) {
        this.mSignedSelfPickBagsView = signedSelfPickBagsView;
        mQueryStationOrdersAPI = InjectContainer.getIQueryStationOrdersAPI();
    }

    /**
     * Requests PAGE_SIZE orders for the current page.
     */
    public void obtainStationOrders() {
        // 2: signed orders
        mQueryStationOrdersAPI.getStationOrders(PAGE_SIZE, mCurrentPage, 2L);
    }

    /**
     * Example: after reset with 10 orders returned, the list is replaced and the page becomes 2; a
     * null or empty result marks the end and keeps the page number.
     */
    public void onEvent(final SignedSelfPickBagsEvent event) {
        mSignedSelfPickBagsView.pullRefreshComplete();
        List<CNStationOrder> tmpList = null;
        if (event.getData() != null && event.getData().orders != null) {
            tmpList = event.getData().orders;
        }
        if (tmpList != null && tmpList.size() > 0) {
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
            }
            mList.addAll(tmpList);
            mCurrentPage++;
            mSignedSelfPickBagsView.swapData(mList, false);
        } else {
            mSignedSelfPickBagsView.setListEnd(true);
            mSignedSelfPickBagsView.notifyDataChanged();
        }
    }

    /**
     * Errors stop the refresh indicator and flag the list without touching the stored orders or
     * page number.
     */
    public void onEvent(final QueryStationOrdersErrorEvent event) {
        mSignedSelfPickBagsView.pullRefreshComplete();
        mSignedSelfPickBagsView.setListError(true);
        mSignedSelfPickBagsView.notifyDataChanged();
    }

    /**
     * The page and the flag must be set before the request, which reads mCurrentPage.
     */
    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        obtainStationOrders();
    }
}
