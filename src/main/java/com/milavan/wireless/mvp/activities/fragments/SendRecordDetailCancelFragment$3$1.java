/*
 * Positive-button handler of the cancel-confirmation dialog. It shows the fragment's progress mask
 * and asks the fragment's presenter to cancel the order, using the sender type and sender order
 * code from the captured order's base info. The fragment's onCancelStationOrderFailed is what
 * hides the mask again.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.DialogInterface;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.pnf.dex2jar0;

class SendRecordDetailCancelFragment$3$1 implements DialogInterface.OnClickListener {
	final SendRecordDetailCancelFragment$3 cancelListener;
	final TBStationSenderOrderModel orderModel;

    SendRecordDetailCancelFragment$3$1(SendRecordDetailCancelFragment$3 cancelListener, TBStationSenderOrderModel orderModel) {
        this.cancelListener = cancelListener;
        this.orderModel = orderModel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        this.cancelListener.fragment.showProgressMask(true);
        String emailType = this.orderModel.getOrderInfoItem().getBaseInfo()
                .getSenderType();
        String senderOrderCode = this.orderModel.getOrderInfoItem().getBaseInfo()
                .getSenderOrderCode();
        this.cancelListener.fragment.mPresenter.cancelStationOrder(emailType, senderOrderCode);
    }
}
