/*
 * Presenter for the paged list of door-pickup send orders. queryRecords requests PAGE_SIZE items
 * for mCurrentPage. Each result event is appended to the presenter's own list, which it then hands
 * to the view. reset sets the page back to 1 and marks the next non-empty result to replace the
 * list instead of extending it. Successful cancel events update the matching order in place, so
 * the list reflects the cancellation without reloading.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.DoorSenderRecordListEvent;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mvp.model.IQueryDoorSenderOrderListByAppAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationRecordView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.ArrayList;
import java.util.List;

public class SendReservationRecordPresenter extends BasePresenter {

    /**
     * Number of records requested per page.
     */
    private static final int PAGE_SIZE = 10;

    private ISendReservationRecordView mView;

    /**
     * Next page to request: it starts at 1, rises only after a non-empty page, and goes back to 1
     * in reset.
     */
    private int mCurrentPage = 1;
    /**
     * Set by reset; the next non-empty page clears the list first, then the flag is turned off.
     */
    private boolean mIsPullToRefresh = false;
    /**
     * Accumulated records from all loaded pages; the same list instance is passed to the view on
     * every swap.
     */
    private List<TBSenderOrderInfoItem> list = new ArrayList<TBSenderOrderInfoItem>();
    private IQueryDoorSenderOrderListByAppAPI mDoorSenderOrderAPI;

    public void setView(ISendReservationRecordView mView) {
        this.mView = mView;
    }

    public SendReservationRecordPresenter() {
        mDoorSenderOrderAPI = InjectContainer.getIQueryDoorSenderOrderListByAppAPI();
    }

    /**
     * The refresh indicator is stopped before the data is processed, whatever the outcome.
     */
    public void onEvent(final DoorSenderRecordListEvent event) {
        mView.pullRefreshComplete();
        updateData(event);
    }

    /**
     * Example: after reset with 10 records returned, the list is cleared and refilled and the page
     * becomes 2; an empty page 2 then marks the end and leaves the page at 2.
     */
    public void updateData(DoorSenderRecordListEvent event) {
        if (event.isSuccess()) {
            List<TBSenderOrderInfoItem> tmpList = null;
            if (event.data != null) {
                tmpList = event.data.getOrderList();
            }
            if (tmpList != null && tmpList.size() > 0) {
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false); //重置一下底部的文案信息
                }
                list.addAll(tmpList);
                mCurrentPage++;
                mView.swapData(list, false);
            } else {
                // An empty or missing page marks the end of the list and keeps the page number, so
                // the next query asks for the same page again.
                mView.setListEnd(true);
                mView.notifyDataChanged();
            }
        } else {
            // Request failures mark the list as errored and leave the stored records and page
            // number unchanged.
            mView.setListError(true);
            mView.notifyDataChanged();
        }
    }

    public void onEvent(final SenderOrderCancelEvent event) {
        // Only the first order whose code matches, ignoring case, is marked cancelled; the view is
        // refreshed even if nothing matched.
        if (event.isSuccess()) {//如果是成功了状态，直接更新状态
            String orderCode = event.getOrderCode();
            for (TBSenderOrderInfoItem model : list) {
                if (model.getBaseInfo().getSenderOrderCode().equalsIgnoreCase(orderCode)) {
                    String str = MilavanApplication.getInstance().getString(R.string.sender_detail_op_hascanceled);
                    model.getBaseInfo().setOrderStatusDesc(str);
                    // Status code "-3" is set together with the localized cancelled description.
                    model.getBaseInfo().setOrderStatus("-3");
                    break;
                }
            }
            mView.swapData(list, false);
        }
    }

    public void queryRecords() {
        mDoorSenderOrderAPI.queryRecords(PAGE_SIZE, mCurrentPage);
    }

    /**
     * The flag and page must be set before queryRecords, because the query reads mCurrentPage.
     */
    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        queryRecords();
    }
}
