/*
 * Handles a tap on a station's phone number. It logs a statistics event that depends on which list
 * the adapter is serving, then shows a call-confirmation dialog with the number read from the
 * tapped view. The adapter attaches it only when the station has a mobile or telephone number.
 */
package com.milavan.wireless.custom.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.statistics.MilavanStatistics;

class PhoneClickListener implements View.OnClickListener {
    final SelfPickBagsListAdapter adapter;


    PhoneClickListener(SelfPickBagsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The event is logged before the text check, so a tap on an empty view is still counted.
        if (adapter.mUnsignedSelfPickBagsFragmemt != null) {
            MilavanStatistics.ctrlClick("tackpackage_waitpickupphone");
        } else {
            MilavanStatistics.ctrlClick("tackpackage_pickupphone");
        }

        // The number comes from the view's own text, so it is whatever the adapter last set on
        // that TextView.
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            PhoneCallConfirmDialog.showDialog(adapter.mContext, ((TextView) view).getText().toString(), null);
        }
    }

}
