package com.milavan.wireless.cnprefetch.trigger.nav;

import android.content.Intent;

import com.milavan.wireless.cnprefetch.debug.LogCenter;

/**
 * Told of each navigation the app makes (the intent that opens the next page), so the schedule can
 * start that page's prefetch.
 */
public class TSNavTrigger {

    public void trigger(Intent intent) {
        if (intent == null) {
            return;
        }
        LogCenter.logi("CNTS.NavTrigger", "navigate to " + (intent.getData() != null ? intent.getData() : intent.getComponent()));
    }
}
