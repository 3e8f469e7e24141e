/*
 * Sends a station-order cancel request for an order and user id, and passes cancel and payment
 * results from the bus to the view.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.eventbus.event.pay.PayResultEvent;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailCancelView;
import com.milavan.wireless.startup.InjectContainer;

public class SendRecordDetailCancelPresenter extends BasePresenter {
    private ISenderRecordCancelAPI mSenderRecordCancelAPI = InjectContainer.getISenderRecordCancelAPI();
    private ISendRecordDetailCancelView mView;

    public void setView(ISendRecordDetailCancelView view) {
        this.mView = view;
    }

    public void cancelStationOrder(String orderId, String userId) {
        mSenderRecordCancelAPI.cancelStationOrder(orderId, userId);
    }

    public void onEvent(SenderOrderCancelEvent event) {
        if (!event.isSuccess() && event.isNeedRetryLogin()) {
            mView.onCancelStationOrderSuccess();
        } else {
            mView.onCancelStationOrderFailed();
        }
    }

    public void onEvent(PayResultEvent event) {
        if (event != null) {
            // Only a payment result of 0 reaches the view. Null events and other results are
            // ignored.
            if (event.getResult() == 0) {
                mView.onPaySuccess();
            }
        }
    }
}
