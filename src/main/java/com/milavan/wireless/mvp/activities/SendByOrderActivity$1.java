/*
 * Handles taps on the logistics company list. For rows of type 2 that carry company info, it
 * records the company code on the activity. If the company has a service phone number, it also
 * opens a call confirmation dialog with the activity as the callback. Other rows are ignored.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.AdapterView;

import com.milavan.wireless.custom.adapter.SendByOrderCpListAdapter;
import com.milavan.wireless.custom.view.PhoneCallConfirmDialog;
import com.milavan.wireless.utils.StringUtil;

class SendByOrderActivity$1 implements AdapterView.OnItemClickListener {

    final SendByOrderActivity activity;

    SendByOrderActivity$1(SendByOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        SendByOrderCpListAdapter.NodeInfo info = (SendByOrderCpListAdapter.NodeInfo) (activity.mCpListAdapter.getItem(i));
        if (info.mType == 2 && info.mCpInfo != null) {
            // The code is stored before the dialog opens so that onCallOK can save it as the
            // recently selected company.
            activity.mSelectedCpCode = info.mCpInfo.companyCode;
            if (info.mCpInfo != null && !StringUtil.isEmpty(info.mCpInfo.serviceTel)) {
                PhoneCallConfirmDialog.showDialog(activity, info.mCpInfo.serviceTel, activity);
            }
        }
    }
}
