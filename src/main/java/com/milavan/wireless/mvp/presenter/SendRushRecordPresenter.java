/*
 * Loads the send-order record list in one request, with no paging. queryRecords is started by
 * reset or by a RushRecordRefreshEvent. The QueryOrderRecordEvent result is flattened into one
 * list with section markers and handed to the view set by setView.
 */
package com.milavan.wireless.mvp.presenter;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.eventbus.event.QueryOrderRecordEvent;
import com.milavan.wireless.eventbus.event.RushRecordRefreshEvent;
import com.milavan.wireless.mtop.business.response.data.OrderInfo;
import com.milavan.wireless.mvp.model.IQueryOrderRecordAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryOrderRecordAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRushRecordView;

import java.util.ArrayList;
import java.util.List;

public class SendRushRecordPresenter extends BasePresenter {

    private ISendRushRecordView mView;

    /**
     * Set by reset; the next non-empty success clears the view's list-end marker.
     */
    private boolean mIsPullToRefresh = false;

    private List<OrderInfo> list = new ArrayList<>();

    private IQueryOrderRecordAPI mQueryOrderRecordAPI = QueryOrderRecordAPI.getInstance();

    public SendRushRecordPresenter() {
    }

    public void setView(ISendRushRecordView view) {
        mView = view;
    }

    public void onEvent(QueryOrderRecordEvent event) {
        // The pull indicator is stopped before the result is handled, whether or not it succeeded.
        mView.pullRefreshComplete();
        updateData(event);
    }

    public void onEvent(RushRecordRefreshEvent event) {
        queryRecords();
    }

    public void updateData(QueryOrderRecordEvent event) {
        if (event.isSuccess()) {
            mView.showEmptyNormalLayout();
            // Every success clears the list first, so each result replaces the previous contents.
            list.clear();
            List<OrderInfo> records = new ArrayList<>();
            // Section header entries mark where unfinished and finished orders begin
            if (event.data != null && event.data.unfinishOrders != null && event.data.unfinishOrders.size() > 0) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.orderId = "unfinished";
                records.add(orderInfo);
                records.addAll(event.data.unfinishOrders);
            }

            if (event.data != null && event.data.finishedOrders != null && event.data.finishedOrders.size() > 0) {
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.orderId = "finished";
                records.add(orderInfo);
                records.addAll(event.data.finishedOrders);
            }

            if (records != null && records.size() > 0) {
                if (mIsPullToRefresh) {
                    mIsPullToRefresh = false;
                    list.clear();
                    mView.setListEnd(false);
                }
                list.addAll(records);
                mView.swapData(list, false);
            } else {
                // With both groups empty, the list stays cleared and the view is marked at its
                // end.
                mView.setListEnd(true);
                mView.notifyDataChanged();
            }
        } else {
            // A failure keeps any earlier entries and shows an error footer; with none, the full
            // error layout is shown.
            if (list.size() == 0) {
                mView.showEmptyErrorLayout();
            } else {
                mView.setListError(true);
                mView.notifyDataChanged();
            }
        }
        AppMonitor.d.b("responseTime", "queryOrderRecord", "totalTime");
    }

    public void queryRecords() {
        mQueryOrderRecordAPI.queryOrderRecord();
    }

    public void reset() {
        // The flag is set before the query is sent, so its result is handled as a refresh.
        mIsPullToRefresh = true;
        queryRecords();
    }
}
