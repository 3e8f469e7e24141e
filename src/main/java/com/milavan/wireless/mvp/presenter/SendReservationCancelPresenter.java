/*
 * Presenter for cancelling a station send order. The order model arrives as a JSON string and is
 * parsed and held by the presenter. cancelStationOrder reads the sender type and order code from
 * that model and calls the injected cancel API. Cancel and complaint results come back as events
 * and are forwarded to the attached view.
 */
package com.milavan.wireless.mvp.presenter;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.eventbus.event.ComplaintsEvent;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.model.ISenderRecordCancelAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendReservationCancelView;
import com.milavan.wireless.startup.InjectContainer;

public class SendReservationCancelPresenter extends BasePresenter {
    private ISendReservationCancelView mView;

    private ISenderRecordCancelAPI mSenderRecordCancelAPI = InjectContainer.getISenderRecordCancelAPI();
    private TBStationSenderOrderModel stationSenderOrderModel;

    public void setView(ISendReservationCancelView mView) {
        this.mView = mView;
    }

    /**
     * Parses the JSON text into the held model, replacing whatever was stored before.
     */
    public void setStationSenderOrderModel(String data) {
        stationSenderOrderModel = JSON.parseObject(data, TBStationSenderOrderModel.class);
    }

    /**
     * Returns null until setStationSenderOrderModel has been called.
     */
    public TBStationSenderOrderModel getStationSenderOrderModel() {
        return stationSenderOrderModel;
    }

    /**
     * Reads both values from the order info's base info, so the model, its order info item and its
     * base info must all be non-null.
     */
    public void cancelStationOrder(TBStationSenderOrderModel model){
        String senderType = model.getOrderInfoItem().getBaseInfo().getSenderType();
        String senderOrderCode = model.getOrderInfoItem().getBaseInfo().getSenderOrderCode();
        mSenderRecordCancelAPI.cancelStationOrder(senderType, senderOrderCode);
    }

    /**
     * Complaint failures are ignored; only success is forwarded.
     */
    public void onEvent(final ComplaintsEvent event) {
        if (event.isSuccess()) {
            mView.onComplaintsEventSuccess();
        }
    }

    public void onEvent(final SenderOrderCancelEvent event) {
        if(!event.isSuccess() && event.isNeedRetryLogin()){ //TODO 需确定登录失败的回调
            //重新登陆
            mView.onSenderOrderCancelEventSuccess();
        }else{
            //cancel 失败
            mView.onSenderOrderCancelEventFailure();
        }
    }

}
