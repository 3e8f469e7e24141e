/*
 * Handles the title bar's left button by asking for confirmation before leaving. It builds a
 * title-less dialog whose positive button closes the activity through the nested listener, while
 * the negative button gets no listener.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.CustomDialog;
import com.pnf.dex2jar0;

class SendReservationOrderFragment$2 implements View.OnClickListener {
   final SendReservationOrderFragment fragment;

   SendReservationOrderFragment$2(SendReservationOrderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
       dex2jar0.b(dex2jar0.a() ? 1 : 0);
       (new CustomDialog.Builder(fragment.getActivity())).setNoTitlebar(true).setMessage(R.string.sender_alert_send_package).setPositiveButton(R.string.sender_confirm_ok, new SendReservationOrderFragment$2$1(this)).setNegativeButton(R.string.confirm_cancel, null).create().show();
   }
}
