/*
 * Click handler for the cancel button. When the order can be cancelled, it records a
 * senddetail_cancel click and shows a cancelable confirmation dialog. That dialog's confirm button
 * sends the cancel request, and its cancel button only dismisses it.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRecordDetailCancelFragment$3 implements View.OnClickListener {
	final SendRecordDetailCancelFragment fragment;
	final TBStationSenderOrderModel orderModel;

    SendRecordDetailCancelFragment$3(SendRecordDetailCancelFragment fragment, TBStationSenderOrderModel orderModel) {
        this.fragment = fragment;
        this.orderModel = orderModel;
    }

    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        TBStationSenderOrderModel model = this.orderModel;
        // fillBtnView attaches this listener in every order state, so this check is what keeps the
        // dialog from appearing for any order whose isCanCancel is false.
        if (!model.isCanCancel()) {
            return;
        }
        MilavanStatistics.ctrlClick("senddetail_cancel");
        new CustomDialog.Builder(fragment.getActivity())
                .setTitle(R.string.app_name)

                .setMessage(R.string.sender_confirm_cancel_order)

                .setPositiveButton(R.string.confirm_ok,
                        new SendRecordDetailCancelFragment$3$1(this, model))

                .setNegativeButton(R.string.confirm_cancel, null)

                .setCancelable(true).create().show();
    }
}
