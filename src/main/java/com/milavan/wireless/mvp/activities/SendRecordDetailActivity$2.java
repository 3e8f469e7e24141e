/*
 * Click handler for the share button on the transit view. It logs a "station_share" control click,
 * then shares the stored order model through the activity's ShareSendPackageInfo.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.statistics.MilavanStatistics;

class SendRecordDetailActivity$2 implements View.OnClickListener {


    final SendRecordDetailActivity activity;
    final TBStationSenderOrderModel model;

    SendRecordDetailActivity$2(SendRecordDetailActivity activity, TBStationSenderOrderModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        MilavanStatistics.ctrlClick("station_share");
        // The same share call as the detail-view handler; only the logged statistics key differs.
        this.activity.mShare.shareSendPackageInfo(this.activity, this.model);
    }
}
