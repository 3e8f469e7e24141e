/*
 * Resets the submit button's caption to the next-step text when the fragment's progress dialog is
 * cancelled, so the submitting caption does not stay after a cancel.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.content.DialogInterface;

import com.milavan.wireless.R;
import com.pnf.dex2jar0;

class SendReservationOrderFragment$1 implements DialogInterface.OnCancelListener {
   final SendReservationOrderFragment fragment;

   SendReservationOrderFragment$1(SendReservationOrderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
       dex2jar0.b(dex2jar0.a() ? 1 : 0);
       fragment.mSubmitOrderBtn.setText(fragment.getString(R.string.next_step));
   }
}
