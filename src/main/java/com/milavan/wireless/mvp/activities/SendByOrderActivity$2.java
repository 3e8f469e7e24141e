/*
 * Click handler for the title bar's location button. It pushes a new city selection fragment
 * through the activity's support fragment manager, tagged with that fragment's TAG.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.SendReservationCityFragment;
import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.pnf.dex2jar0;

/**
 * 地点定位
 */
class SendByOrderActivity$2 implements View.OnClickListener {

    final SendByOrderActivity activity;

    SendByOrderActivity$2(SendByOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CNFragmentController.addFragment(activity.getSupportFragmentManager(), new SendReservationCityFragment(), SendReservationCityFragment.TAG);
    }
}
