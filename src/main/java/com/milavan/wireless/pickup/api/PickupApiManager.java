package com.milavan.wireless.pickup.api;

import unnamed.StatisticsTracker;

/**
 * The pickup page's side of the replace-take flow: what happens when its dialogs show.
 */
public class PickupApiManager {

    private static final PickupApiManager INSTANCE = new PickupApiManager();

    public static PickupApiManager getInstance() {
        return INSTANCE;
    }

    /**
     * The replace-take dialog was shown: recorded as its exposure on the pickup page.
     */
    public void onReplaceTakeDialogShown() {
        StatisticsTracker.trackExposure("Page_CNpickpackage", "replace_take_dialog_show");
    }
}
