/*
 * Click handler for the station phone number that records a statistics click and then opens a call
 * confirmation dialog for the stored number.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.statistics.MilavanStatistics;
import com.pnf.dex2jar0;

class SendPackageSuccessFragment$2 implements View.OnClickListener {

    final SendPackageSuccessFragment fragment;
    /**
     * Captured at construction, so the number offered is the one chosen when the listener was
     * built.
     */
    final String phone;

    SendPackageSuccessFragment$2(SendPackageSuccessFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanStatistics.ctrlClick("sendeco_phone");
        PhoneCallConfirmDialog.showDialog(fragment.getActivity(), phone, null);
    }
}
