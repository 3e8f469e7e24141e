/* Stand-in for the mini-app kernel (a host program): a mini app the kernel started: its id, start
 * parameters and the app that started it, and the hooks of its life (no kernel calls them here). */
package com.alipay.mobile.framework.app;

import android.os.Bundle;

public class ActivityApplication {

    private String appId;
    private Bundle params;
    private String sourceId;

    public ActivityApplication(String appId, Bundle params) {
        this.appId = appId;
        this.params = params;
    }

    /** A mini app class the kernel makes itself; it is told its life through the on... calls. */
    public ActivityApplication() {
    }

    /** The app that started this one; null when none did. */
    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public com.alipay.mobile.framework.MicroApplicationContext getMicroApplicationContext() {
        return com.alipay.mobile.framework.LauncherApplicationAgent.getInstance().getMicroApplicationContext();
    }

    /** The class of the app's first screen; null when the app names none. */
    public String getEntryClassName() {
        return null;
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onStart() {
    }

    protected void onRestart(Bundle bundle) {
    }

    protected void onStop() {
    }

    protected void onDestroy(Bundle bundle) {
    }

    public String getAppId() {
        return appId;
    }

    public Bundle getParams() {
        return params;
    }
}
