/*
 * Handles a tap on the row's message button by starting a text-message compose screen addressed to
 * the current item's client number.
 */
package com.milavan.wireless.custom.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milavan.wireless.R;
import com.milavan.wireless.utils.ToastUtil;
import com.pnf.dex2jar0;

class CourierWorkingUnFinishEvaluateView$3 implements View.OnClickListener {
    final CourierWorkingUnFinishEvaluateView itemView;

    CourierWorkingUnFinishEvaluateView$3(CourierWorkingUnFinishEvaluateView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        dex2jar0.mark((dex2jar0.isActive() ? 1 : 0));
        if (this.itemView.date.clientMobile == null || this.itemView.date.clientMobile.isEmpty()) {
            // Uses the same null or empty check as the call button; only the toast is shown.
            ToastUtil.show(this.itemView.context, R.string.phone_number_null);
        } else {
            // SENDTO with an smsto: URI targets messaging apps, and the empty sms_body starts the
            // message blank.
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + this.itemView.date.clientMobile));
            intent.putExtra("sms_body", "");
            this.itemView.context.startActivity(intent);
        }
    }
}
