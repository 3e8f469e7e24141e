/*
 * Pages through the signed-in user's unpaid send orders ten at a time, gathering them in mList and
 * handing the whole list to the view after each page. querySenderOrderList only sends the request
 * for mCurrentPage. The reply arrives later as an event, which either appends the orders and
 * advances the page or marks the list as ended or failed. reset starts again from page 1 and sets
 * mIsPullToRefresh, so the next reply replaces the list instead of extending it. A successful
 * payment result triggers reset, and a successful cancellation removes the matching order locally.
 */
package com.milavan.wireless.mvp.presenter;

import android.text.TextUtils;

import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.eventbus.event.error.SenderOrderListByStatusErrorEvent;
import com.milavan.wireless.eventbus.event.pay.PayResultEvent;
import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;
import com.milavan.wireless.mtop.datamodel.TBSenderOrderListModel;
import com.milavan.wireless.mtop.response.data.MtopCnWirelessCNSenderServiceResultModel;
import com.milavan.wireless.mvp.model.ISenderOrderListByStatusAPI;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.model.param.SendOrderListByStatusOption;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendNoPaymentView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:寄件记录，状态 未支付
 */
public class SendNoPaymentPresenter extends BasePresenter {

    /**
     * mList 中存放是TBSenderOrderInfoItem类型对象
     */
    private ISendNoPaymentView mView;
    private ISenderOrderListByStatusAPI mSenderOrderListByStatusAPI;
    private ISenderRecordCancelAPI mSenderRecordCancelAPI;

    /**
     * Page to request next; starts at 1, advances only after a non-empty page arrives, and goes
     * back to 1 in reset.
     */
    private int mCurrentPage = 1;
    private int pullType = -1;  //-1不是pull; 0下拉; 1上拉;
    private static final int NO_PULL= -1;
    private static final int PULL_DOWN= 0;
    private static final int PULL_UP= 1;

    /**
     * Every order loaded so far across pages; the same list object is passed to swapData each
     * time.
     */
    private List<TBSenderOrderInfoItem> mList;

    private static final int PAGE_SIZE = 10;

    /**
     * Set by reset and cleared by the next list reply, which then drops the previously loaded
     * orders before showing the new first page.
     */
    private boolean mIsPullToRefresh = false;

    public SendNoPaymentPresenter() {
        mSenderOrderListByStatusAPI = InjectContainer.getISenderOrderListByStatusAPI();
        mSenderRecordCancelAPI = InjectContainer.getISenderRecordCancelAPI();
        mList = new ArrayList<>();
    }

    public void setView(final ISendNoPaymentView view) {
        mView = view;
    }

    public void querySenderOrderList() {
        SendOrderListByStatusOption option = new SendOrderListByStatusOption();
        option.setUserType("taobaoId");
        option.setUserId(RuntimeUtils.getInstance().getUserId());
        option.setStatus("NOPAYMENT");
        option.setCurrentPage(mCurrentPage);
        option.setOrderType("yz");
        option.setPageSize(PAGE_SIZE);
        // Sends the request only; results come back through the onEvent overloads below.
        mSenderOrderListByStatusAPI.querySenderOrderList(option);
    }

    public void cancelStationOrder(String stationCode, String orderCode) {

        // A null or empty orderCode sends no request, so no cancel event follows and the view gets
        // no callback.
        if (!TextUtils.isEmpty(orderCode)) {
            mSenderRecordCancelAPI.cancelStationOrder(stationCode, orderCode);
        }
    }

    public void onEvent(MtopCnWirelessCNSenderServiceResultModel<TBSenderOrderListModel> event) {
        // Ends the refresh indicator for every reply, ahead of the branches, so it also stops when
        // the data is missing.
        mView.pullDownToRefreshComplete();
        if (event == null || event.getData() == null || event.getData().getOrderList() == null) {
            mView.setListError(true);
            mView.notifyDataChanged();
            return;
        }
        else if (event.getData().getOrderList().isEmpty()) {
            // An empty page means there are no more orders; after a reset the old list is cleared
            // first so the view shows none, and the page counter stays put.
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
                mView.swapData(mList, false);
            }
            mView.setListEnd(true);
            mView.notifyDataChanged();
            return;
        } else {
            TBSenderOrderListModel data = event.getData();
            if (mIsPullToRefresh) {
                mIsPullToRefresh = false;
                mList.clear();
                // A fresh first page reopens the list after an earlier end-of-list state.
                mView.setListEnd(false);
            }

            if (data.getOrderList() != null) {
                mList.addAll(data.getOrderList());
            }

            // Example: after page 1 returns 10 orders, mCurrentPage becomes 2, so the next query
            // asks for the second page of ten.
            mCurrentPage++;

            mView.swapData(mList, false);
        }

    }

    /**
     * On a request failure the view shows the same error as for a malformed reply; mList and the
     * page counter are left unchanged.
     */
    public void onEvent(SenderOrderListByStatusErrorEvent event) {
        mView.pullDownToRefreshComplete();
        mView.setListError(true);
        mView.notifyDataChanged();
    }

    public void onEvent(PayResultEvent event) {
        // Only a result code of 0 reloads the list; other codes and a null event leave it as it
        // is.
        if (event != null && event.getResult() == 0) {
            //重新查询“待支付”的寄件列表
            reset();
        }
    }

    public void onEvent(SenderOrderCancelEvent event) {
        if (event.isSuccess()) {
            final String orderCode = event.getOrderCode();
            // Removes only the first order whose sender order code matches, ignoring case, and
            // redraws the list even if nothing matched.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getBaseInfo().getSenderOrderCode().equalsIgnoreCase(orderCode)) {
                    mList.remove(i);
                    break;
                }
            }
            mView.swapData(mList, false);
            mView.senderOrderCancelSuccess();
        } else {
            mView.senderOrderCancelFailure();
        }
    }

    public void reset() {
        mIsPullToRefresh = true;
        mCurrentPage = 1;
        querySenderOrderList();
    }

}
