/*
 * Click handler for a two-item phone dialog: item 0 records a statistics click and starts a call
 * intent, item 1 records another click and opens an SMS compose intent, and any other index does
 * nothing.
 */
package com.milavan.wireless.mvp.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.milavan.wireless.statistics.MilavanStatistics;

class WVWebviewActivity$10 implements DialogInterface.OnClickListener {
                    final WVWebviewActivity activity;
                    final String phoneNumber;

    WVWebviewActivity$10(WVWebviewActivity activity,String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    MilavanStatistics.ctrlClick("detail_courierphone");
                                    // ACTION_CALL places the call directly instead of opening the
                                    // dialer, so the app needs the call-phone runtime permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
    activity.startActivity(intent);
    break;
                                case 1:
                                    MilavanStatistics.ctrlClick("detail_couriermessage");
                                    Intent sms = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + phoneNumber));
    activity.startActivity(sms);
    break;

    default:
    break;
    }
    }
                    }
