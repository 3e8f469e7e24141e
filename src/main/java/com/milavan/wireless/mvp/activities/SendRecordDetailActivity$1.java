/*
 * Click handler for the share button on the detail view. It logs a "share_send_record" control
 * click, then shares the stored order model through the activity's ShareSendPackageInfo.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.statistics.MilavanStatistics;

class SendRecordDetailActivity$1 implements View.OnClickListener {


    final SendRecordDetailActivity activity;
    final TBStationSenderOrderModel model;

    SendRecordDetailActivity$1(SendRecordDetailActivity activity, TBStationSenderOrderModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("share_send_record");
        // The activity is both the host and the context passed to the share helper; its
        // onActivityResult forwards results back to that same helper.
        this.activity.mShare.shareSendPackageInfo(this.activity, this.model);
    }
}
