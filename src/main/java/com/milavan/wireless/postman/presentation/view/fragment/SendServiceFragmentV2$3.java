/*
 * Handles the confirm button. It records a statistics event, adding the picked time as
 * "date,start:end" when one exists, and then passes the current order service and time to the
 * listener, if one is set. It removes the fragment after that.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;

import com.milavan.wireless.mvp.activities.fragments.helper.CNFragmentController;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendServiceFragmentV2$3 implements View.OnClickListener {
    final SendServiceFragmentV2 fragment;

    SendServiceFragmentV2$3(SendServiceFragmentV2 sendServiceFragmentV2) {
        this.fragment = sendServiceFragmentV2;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (this.fragment.mSelectedServiceTimeInfo != null) {
            MilavanStatistics.updateSpmUrl("a312p.8026535.confirmtime.1", "time", this.fragment.mSelectedServiceTimeInfo.date + "," + this.fragment.mSelectedServiceTimeInfo.startTime + ":" + this.fragment.mSelectedServiceTimeInfo.endTime);
        } else {
            MilavanStatistics.updateSpmUrl("a312p.8026535.confirmtime.1");
        }
        if (this.fragment.mOnSelectListener != null) {
            // Either argument may be null; without a listener the choice is dropped but the
            // fragment still closes.
            this.fragment.mOnSelectListener.onSelect(this.fragment.mSelectedOrderService, this.fragment.mSelectedServiceTimeInfo);
        }
        CNFragmentController.removeFragment(this.fragment.getFragmentManager(), this.fragment);
    }
}
