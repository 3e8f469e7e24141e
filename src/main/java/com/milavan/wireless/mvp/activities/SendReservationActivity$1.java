/*
 * Dialog button listener that finishes SendReservationActivity when the user confirms leaving the
 * order form.
 */
package com.milavan.wireless.mvp.activities;

import android.content.DialogInterface;

class SendReservationActivity$1 implements DialogInterface.OnClickListener {

    final SendReservationActivity activity;

    SendReservationActivity$1(SendReservationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
