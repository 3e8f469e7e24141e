// Stand-in for the mini-app container's mini-game ads (com.alipay.mobile.nebulacore.litegame): one ad
// network that shows the ad with the given code over the activity and tells the listener.
package com.alipay.mobile.nebulacore.litegame;

import android.app.Activity;

public abstract class AdPlatform {
    protected final String adCode;
    protected final Activity activity;
    protected final AdShowListener listener;

    public AdPlatform(String adCode, Activity activity, AdShowListener listener) {
        this.adCode = adCode;
        this.activity = activity;
        this.listener = listener;
    }

    public abstract void show();
}
