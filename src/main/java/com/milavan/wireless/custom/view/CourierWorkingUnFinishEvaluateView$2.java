/*
 * Handles a tap on the row's telephone button by opening the call confirmation dialog for the
 * current item's client number.
 */
package com.milavan.wireless.custom.view;

import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

class CourierWorkingUnFinishEvaluateView$2 implements View.OnClickListener {
    final CourierWorkingUnFinishEvaluateView itemView;

    CourierWorkingUnFinishEvaluateView$2(CourierWorkingUnFinishEvaluateView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.mark((dex2jar0.isActive() ? 1 : 0));
        // A null or empty number shows a toast and returns, so the dialog is never opened without
        // a number.
        if (this.itemView.date.clientMobile == null || this.itemView.date.clientMobile.isEmpty()) {
            ToastUtil.show(this.itemView.context, R.string.phone_number_null);
            return;
        }
        PhoneCallConfirmDialog.showDialog(this.itemView.context, "" + this.itemView.date.clientMobile, null);
    }
}
