/*
 * Pages through orders waiting to be taken and handles attempts to take one. Each request sends
 * the cursor endId and endFee with a page size of 10. A successful page is appended to mList and
 * moves the cursor to the values the event returns, so repeated getWaitTakeOrderList calls load
 * later pages. reset and initData rewind the cursor to 0 and 999 and set a flag that makes the
 * next answer clear mList first; reset also re-initialises the pull-to-refresh layout. Error
 * events show a toast and end the refresh, and a failed list load also marks the courier as not
 * registered in SharedPreUtils.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.AgooCrowdSourceEvent;
import com.milavan.wireless.eventbus.event.CourierWaitOrderErrorEvent;
import com.milavan.wireless.eventbus.event.RobOrdersErrorEvent;
import com.milavan.wireless.eventbus.event.TakeProxyOrderEvent;
import com.milavan.wireless.eventbus.event.WaitForTakeOrdersEvent;
import com.milavan.wireless.mtop.business.datamodel.ZBWaitForTakeOrdersInfo;
import com.milavan.wireless.mvp.model.IGetWaitForTakeOrdersAPI;
import com.milavan.wireless.mvp.model.ITakeProxyOrderAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICourierWaitWorkView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.SharedPreUtils;

import java.util.ArrayList;
import java.util.Map;

public class CourierWaitWorkPresenter extends BasePresenter {

    private ICourierWaitWorkView mView;
    IGetWaitForTakeOrdersAPI mGetWaitForTakeOrdersAPI;
    ITakeProxyOrderAPI mTakeProxyOrderAPI;
    private static final int PAGE_SIZE = 10;
    private static final int INIT_ENDFEE = 999;
    private static final int INIT_ENDID = 0;
    /**
     * Holds the last non-null map received with a page; it is sent to the view again when an empty
     * page arrives.
     */
    private Map<String, String> map;
    private SharedPreUtils mSharedPreUtils;

    /**
     * endFee and endId form the paging cursor; the INIT values mean the request starts from the
     * first page.
     */
    private double endFee = INIT_ENDFEE;
    private long endId = INIT_ENDID;
    /**
     * Set by reset or initData and cleared by the next answer, whether success or error, so only
     * that one answer empties the list.
     */
    private boolean mIsPullToRefresh = false;
    private boolean mIsUpdata = false;
    private ArrayList<ZBWaitForTakeOrdersInfo> mList = new ArrayList<>();

    public CourierWaitWorkPresenter() {
        mGetWaitForTakeOrdersAPI = InjectContainer.getIGetWaitForTakeOrdersAPI();
        mTakeProxyOrderAPI = InjectContainer.getITakeProxyOrderAPI();
        mSharedPreUtils = SharedPreUtils.getInstance(MilavanApplication.getInstance());
    }

    public void setView(ICourierWaitWorkView view) {
        this.mView = view;
    }

    public void requestRobTicket(String orderId) {
        mTakeProxyOrderAPI.takeProxyOrder(orderId);
    }

    public void getWaitTakeOrderList() {
        // Returns nothing; the page arrives as a WaitForTakeOrdersEvent or a
        // CourierWaitOrderErrorEvent.
        mGetWaitForTakeOrdersAPI.getWaitForTakeOrders(endId, endFee, PAGE_SIZE);
    }

    public void reset() {
        mIsPullToRefresh = true;
        this.endId = INIT_ENDID;
        this.endFee = INIT_ENDFEE;
        getWaitTakeOrderList();
    }

    /**
     * 初始化
     */
    public void initData() {
        mIsUpdata = true;
        this.endId = INIT_ENDID;
        this.endFee = INIT_ENDFEE;
        getWaitTakeOrderList();
    }

    public void onEvent(WaitForTakeOrdersEvent event) {
        if (event.isSuccess()) {
            // A WaitForTakeOrdersEvent that is not successful is ignored completely; list errors
            // are handled in onEvent(CourierWaitOrderErrorEvent).
            if (event.list != null && event.list.size() > 0) {
                // The list is cleared here rather than in reset, so the old rows stay until the
                // new page has arrived.
                if (mIsPullToRefresh) {
                    mView.initPtrBirdFrameLayout();
                    mList.clear();
                    mView.listIsEnd(false);
                    mView.listIsError(false);
                    mIsPullToRefresh = false;
                }
                if (mIsUpdata) {
                    mList.clear();
                    mView.listIsEnd(false);
                    mView.listIsError(false);
                    mIsUpdata = false;
                }
                if (event.map != null) {
                    map = event.map;
                }
                // Example: after initData, a first page of 10 items fills mList with those 10 and
                // stores that page's endId and endFee; the next getWaitTakeOrderList sends them,
                // and the following page is appended after the first.
                mList.addAll(event.list);
                this.endId = event.endId;
                this.endFee = event.endFee;
                mView.getListDataResult(event.isSuccess(), event.registered, mList, event.map);
            } else {
                // An empty page leaves the cursor unchanged and marks the list as ended; after a
                // refresh it also empties mList, so the view gets an empty list together with the
                // last saved map.
                if (mIsPullToRefresh) {
                    mView.initPtrBirdFrameLayout();
                    mList.clear();
                    mIsPullToRefresh = false;
                }
                if (mIsUpdata) {
                    mList.clear();
                    mIsUpdata = false;
                }
                mView.getListDataResult(event.isSuccess(), event.registered, mList, map);
                mView.listIsEnd(true);
                mView.upDataList();
            }
            // Checked on every successful answer, empty or not; only false is ever written here,
            // never true.
            if (event.registered == false) {
                mSharedPreUtils.setRegisterCourier(false);
            }
        }
    }

    /**
     * 抢单结果
     */
    public void onEvent(TakeProxyOrderEvent event) {
        if (event.isSuccess()) {
            // Only successful events reach the view here; failed take attempts are reported
            // through onEvent(RobOrdersErrorEvent).
            mView.robTicketResult(event.isSuccess(), event.takeSuccess, event.itemInfo);
        }
    }

    /**
     * 获取待抢单数据错误事件
     */
    public void onEvent(CourierWaitOrderErrorEvent event) {
        // Both non-network branches behave the same way: they show the system-error message and
        // mark the courier as not registered.
        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast(R.string.courier_wait_error_system);
            mSharedPreUtils.setRegisterCourier(false);
        } else {
            mView.showToast(R.string.courier_wait_error_system);
            mSharedPreUtils.setRegisterCourier(false);
        }
        if (mIsPullToRefresh) {
            mIsPullToRefresh = false;
            mView.initPtrBirdFrameLayout();
        }
        if (mIsUpdata) {
            mIsUpdata = false;
        }
        // mList keeps its rows, but the view is given a null list and a null map.
        mView.listIsError(true);
        mView.getListDataResult(false, false, null, null);
        mView.upDataList();
    }

    public void onEvent(RobOrdersErrorEvent event) {
        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast("抢单失败，刷新再试");
        } else {
            mView.showToast("抢单失败，刷新再试");
        }
        mView.robTicketResult(false, false, null);
        // Every take error, whether network or otherwise, ends with a failed result and initDialog
        // on the view.
        mView.initDialog();
    }

    public void onEvent(AgooCrowdSourceEvent agooCrowdSourceEvent) {
        // Any other state value is ignored.
        if (agooCrowdSourceEvent.state == 5) {
            mView.showPushTitle();
        }
    }
}
