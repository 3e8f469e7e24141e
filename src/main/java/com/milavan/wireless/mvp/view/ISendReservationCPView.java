/*
 * Declares the outcome callbacks for creating a self door sender order, with a message on failure.
 */
package com.milavan.wireless.mvp.view;

public interface ISendReservationCPView {

    public void onCreateSelfDoorSenderOrderByAppFail(String errorMsg);

    public void onCreateSelfDoorSenderOrderByAppSuccess();
}
