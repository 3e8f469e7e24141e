/*
 * Positive-button handler of the leave-confirmation dialog. It finishes the hosting activity, and
 * skips the call when the fragment is detached and getActivity returns null.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.app.Activity;
import android.content.DialogInterface;

class SendReservationOrderFragment$2$1 implements DialogInterface.OnClickListener {
   final SendReservationOrderFragment$2 outerListener;

   SendReservationOrderFragment$2$1(SendReservationOrderFragment$2 outerListener) {
      this.outerListener = outerListener;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Activity activity = outerListener.fragment.getActivity();
      if(activity != null) {
         activity.finish();
      }

   }
}
