/*
 * Confirm-button listener for the delete dialog. It asks the presenter to delete the captured
 * order and then closes the dialog.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.custom.view.CustomDialog;
import com.pnf.dex2jar0;

class SendRushRecordFragment$2 implements View.OnClickListener {
    final SendRushRecordFragment fragment;
    final CustomDialog dialog;
    final String orderId;

     SendRushRecordFragment$2(SendRushRecordFragment fragment, String orderId, CustomDialog dialog) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The order id was captured when the dialog was built, so the deleted order is the one
        // that was long-pressed.
        this.fragment.mPresenter.deleteRecord(orderId);
        dialog.dismiss();
    }
}
