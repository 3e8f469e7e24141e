/*
 * Drives the courier's working-order list. It asks the order API for pages, collects each page's
 * orders in one list and hands that whole list to the view, and it passes on station lookups and
 * grab-order clicks. The request methods return nothing here; results arrive through the onEvent
 * handlers, which read the two mode flags set by reset and initData to decide whether the list is
 * emptied first. A page counter and the ordersReceived value from the last reply carry state from
 * one request to the next. setView must run before any event arrives, because every handler calls
 * the view.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Handler;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.AgooCrowdSourceEvent;
import com.milavan.wireless.eventbus.event.CourierWorkingOrderErrorEvent;
import com.milavan.wireless.eventbus.event.CourierWorkingUpdateEvent;
import com.milavan.wireless.eventbus.event.FavStationsEvent;
import com.milavan.wireless.eventbus.event.GetOrderReturnEvent;
import com.milavan.wireless.eventbus.event.WorkingOrdersEvent;
import com.milavan.wireless.mtop.business.datamodel.StationStationDTO;
import com.milavan.wireless.mtop.business.datamodel.ZBWorkingInfo;
import com.milavan.wireless.mvp.model.IGetWorkingOrderInfoAPI;
import com.milavan.wireless.mvp.model.IQueryStationInfoAPI;
import com.milavan.wireless.mvp.model.IWorkingListGetOrderAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierWorkingView;
import com.milavan.wireless.startup.InjectContainer;

import java.util.ArrayList;

public class CourierWorkingPresenter extends BasePresenter {

    /**
     * Number of orders asked for per request; the page number moves forward, not an offset.
     */
    private static final int PAGE_SIZE = 10;
    ICourierWorkingView view;

    IGetWorkingOrderInfoAPI mGetWorkingOrderInfoAPI = InjectContainer.getIGetWorkingOrderInfoAPI();
    IQueryStationInfoAPI mQueryStationInfoAPI = InjectContainer.getIQueryStationInfoAPI();
    IWorkingListGetOrderAPI mWorkingListGetOrderAPI = InjectContainer.getIWorkingListGetOrderAPI();

    /**
     * Next page to ask for. It starts at 1 and goes up by one only after a reply that holds at
     * least one order.
     */
    private int mCurrentPage = 1;
    /**
     * Set by reset for pull-to-refresh. The next reply empties the list first and also tells the
     * view to finish its pull layout.
     */
    private boolean mIsPullToRefresh = false;
    /**
     * Set by initData. The next reply empties the list first without touching the pull layout.
     * Both flags clear on the first reply or error that follows them.
     */
    private boolean mIsUpData = false;

    /**
     * All orders received since the last reset or initData; the whole list is handed to the view
     * on every reply.
     */
    private ArrayList<ZBWorkingInfo> mList = new ArrayList<>();
    /**
     * Value taken from the last reply and sent back with the next page request; null asks from the
     * start.
     */
    private String ordersReceived = null;
    private Handler handler;

    public void setView(ICourierWorkingView view) {
        this.view = view;
        // Handler() binds to the Looper of the thread that calls setView, so the push toasts
        // posted below run on that thread.
        handler = new Handler();
    }

    public void getWorkingOrderList() {
        // Also serves load-more: with neither flag set, the orders in the reply are appended to
        // mList.
        mGetWorkingOrderInfoAPI.getWorkingOrderInfo(ordersReceived, mCurrentPage, PAGE_SIZE);
    }

    public void getStationDTOInfo(long stationId) {
        mQueryStationInfoAPI.getStationById(stationId);
    }

    public void getOrderButtonClick(Long orderId, String orderCode) {
        mWorkingListGetOrderAPI.WorkingListGetOrder(orderId, orderCode);
    }

    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        ordersReceived = null;
        getWorkingOrderList();
    }

    public void initData() {
        mIsUpData = true;
        mCurrentPage = 1;
        ordersReceived = null;
        getWorkingOrderList();
    }

    //---------------------------Event Listener---------------------------------

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(WorkingOrdersEvent event) {
        // A reply with orders empties the list if a flag was set, then appends. For example, a
        // first page of 10 orders leaves mList at 10 and mCurrentPage at 2; a next page of 4
        // brings mList to 14 and the page to 3.
        if (event.date.commonOrderList != null && event.date.commonOrderList.size() > 0) {
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
                view.setListEnd(false);
                view.setListError(false);
                view.initPtrBirdFrameLayout();
            }

            if (mIsUpData) {
                mIsUpData = false;
                mList.clear();
                view.setListEnd(false);
                view.setListError(false);
            }

            mList.addAll(event.date.commonOrderList);
            mCurrentPage++;
            // The event's page is replaced by the whole accumulated list, so the view always gets
            // every order so far, not only the newest page.
            event.date.commonOrderList = mList;
            ordersReceived = event.date.ordersReceived;
            view.getWorkingOrderListResult(event.isSuccess(), event.date);
            view.initDialog();
        } else {
            // No orders came back. On refresh or initData the view gets an empty list; on a plain
            // load-more mList is kept and only the end of the list is flagged. The page counter
            // does not move in either case.
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                view.initPtrBirdFrameLayout();
                mList.clear();
                event.date.commonOrderList = mList;
                view.getWorkingOrderListResult(event.isSuccess(), event.date);
            }

            if (mIsUpData) {
                mIsUpData = false;
                mList.clear();
                event.date.commonOrderList = mList;
                view.getWorkingOrderListResult(event.isSuccess(), event.date);
            }
            view.setListEnd(true);
            view.notifyDataChanged();
            view.initDialog();

        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(FavStationsEvent event) {
        if (event.isSuccess()) {
            if (event.getStations().size() > 0) {
                StationStationDTO dto = event.getStations().get(0);
                view.stationDTOInfo(event.isSuccess(), dto);
            }
        } else {
            view.stationDTOInfo(event.isSuccess(), null);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(GetOrderReturnEvent event) {
        if (event.isSuccess()) {
            if (event.result) {
                view.getOrderSuccess();
                view.showToast(R.string.crowdsource_getorder_success);
            } else {
                view.showToast(R.string.crowdsource_getorder_result_again);
            }
        } else {
            view.showToast(R.string.crowdsource_getorder_result_again);
        }
        view.initDialog();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CourierWorkingOrderErrorEvent event) {
        if (event.isNetworkError) {
            view.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            view.showToast(R.string.courier_working_error_system);
        } else {
            view.showToast(R.string.courier_working_error_system);
        }

        if (mIsPullToRefresh) {
            mIsPullToRefresh = false;
            view.initPtrBirdFrameLayout();
        }

        if (mIsUpData) {
            mIsUpData = false;
        }

        // An error leaves mList and mCurrentPage as they were, so the next request asks for the
        // same page again.
        view.setListError(true);
        view.getWorkingOrderListResult(false, null);
        view.initDialog();
        view.notifyDataChanged();
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(AgooCrowdSourceEvent event) {
        // States 3 and 4 both reload from page 1 through initData and then post a fixed toast; any
        // other state is ignored.
        if (event.state == 3) {
            initData();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showToast("有用户取消了您抢的订单～");
                }
            });
        }
        if (event.state == 4) {
            initData();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    view.showToast("有人确认收货了～快去评价");
                }
            });
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(CourierWorkingUpdateEvent event) {
        // Passes the update type and list position straight to the view; the list held here is not
        // changed.
        view.updateWorkingList(event.type, event.position);
    }
}
