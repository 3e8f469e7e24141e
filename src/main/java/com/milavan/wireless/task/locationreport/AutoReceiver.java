package com.milavan.wireless.task.locationreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.locus.service.LocationReportService;

/**
 * The location report alarm that RepeatBroadcastInitJob sets: each "location_timer_action" has the
 * location report service send the stored locations.
 */
public class AutoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "location_timer_action".equals(intent.getAction())) {
            LocationReportService.reportLocation(context);
        }
    }
}
