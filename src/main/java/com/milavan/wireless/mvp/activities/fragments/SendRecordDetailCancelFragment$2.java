/*
 * Click handler for the station-phone panel: it records a CallStationMobile click and then shows a
 * call-confirmation dialog for the phone number captured at creation, passing no extra callback.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendRecordDetailCancelFragment$2 implements View.OnClickListener {
	final SendRecordDetailCancelFragment fragment;
	final String phone;

    SendRecordDetailCancelFragment$2(SendRecordDetailCancelFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    public void onClick(View view) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.ctrlClick("CallStationMobile");
        PhoneCallConfirmDialog
                .showDialog(fragment.getActivity(), this.phone, null);
    }
}
