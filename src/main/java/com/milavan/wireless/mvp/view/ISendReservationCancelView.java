/*
 * Declares the callbacks for a complaints event succeeding and for a sender order cancel
 * succeeding or failing.
 */
package com.milavan.wireless.mvp.view;

public interface ISendReservationCancelView {

    void onComplaintsEventSuccess();

    void onSenderOrderCancelEventSuccess();

    void onSenderOrderCancelEventFailure();

}
