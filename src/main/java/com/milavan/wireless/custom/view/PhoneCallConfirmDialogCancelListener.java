/*
 * Click handler for the confirmation dialog's cancel button: it closes the dialog first and then,
 * if a callback was given, reports the cancelled number to it.
 */
package com.milavan.wireless.custom.view;

import android.app.Dialog;
import android.view.View;

final class PhoneCallConfirmDialogCancelListener implements View.OnClickListener {
    final Dialog dialog;
    final PhoneCallConfirmDialog.Callback callback;
    final String phoneNumber;

    PhoneCallConfirmDialogCancelListener(Dialog dialog, PhoneCallConfirmDialog.Callback callback, String phoneNumber) {
        this.dialog = dialog;
        this.callback = callback;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if(callback != null) {
            callback.onCallCancle(phoneNumber);
        }
    }
}
