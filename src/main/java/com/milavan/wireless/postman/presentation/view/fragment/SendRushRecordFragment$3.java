/*
 * Cancel-button listener for the delete dialog. It only closes the dialog, so no record is
 * deleted.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.custom.view.CustomDialog;

class SendRushRecordFragment$3 implements View.OnClickListener {
    final SendRushRecordFragment fragment;
    final CustomDialog dialog;

     SendRushRecordFragment$3(SendRushRecordFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        this.dialog.dismiss();
    }
}
