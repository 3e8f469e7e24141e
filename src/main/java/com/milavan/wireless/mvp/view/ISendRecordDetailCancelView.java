/*
 * Declares the outcome callbacks for cancelling a station order and for a successful payment.
 */
package com.milavan.wireless.mvp.view;

public interface ISendRecordDetailCancelView {

    public void onCancelStationOrderSuccess();

    public void onCancelStationOrderFailed();

    public void onPaySuccess();
}
