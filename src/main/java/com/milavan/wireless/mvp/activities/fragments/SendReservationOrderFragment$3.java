/*
 * Opens the city selection screen when the title bar's right button is tapped. The fragment's
 * current city is put under the key "city" in the arguments of a new SendReservationCityFragment.
 * The controller then adds that fragment to the same fragment manager under its tag.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.pnf.dex2jar0;

class SendReservationOrderFragment$3 implements View.OnClickListener {
   final SendReservationOrderFragment fragment;

   SendReservationOrderFragment$3(SendReservationOrderFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
       dex2jar0.b(dex2jar0.a() ? 1 : 0);
       Bundle bundle = new Bundle();
       bundle.putSerializable("city", fragment.mCityInfo);
       Fragment citySelectFragment = new SendReservationCityFragment();
       citySelectFragment.setArguments(bundle);
       CNFragmentController.addFragment(fragment.getFragmentManager(), citySelectFragment, SendReservationCityFragment.TAG);
   }
}
