/*
 * Declares the operations of a send-record detail screen. The screen switches among transit,
 * cancel, order-cancel, detail and order views, and most of these take a Bundle. It also shows
 * toasts and a progress mask, registers a login receiver and reports whether it came from a
 * reservation record.
 */
package com.milavan.wireless.mvp.view;

import android.os.Bundle;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;

public interface ISendRecordDetailView {

    public boolean isFormReservationRecord();

    public void updateViewToSendRecordDetailTransit(Bundle b, TBStationSenderOrderModel data);
    public void updateViewToSendRecordDetailCancel(Bundle b);
    public void updateViewToOrderCancel(boolean isPayFailed,boolean hasCancelOrder);
    public void updateViewToShowDetail(Bundle b, TBStationSenderOrderModel data);
    public void updateViewToShowOrder(Bundle b);

    public void showToast(String msg);
    public void showToast(int msgId);

    public void registerLoginReceiver();
    public void showProgressMask(boolean show);


}
