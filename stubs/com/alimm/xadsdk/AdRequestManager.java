// Stand-in for the ad SDK's (com.alimm.xadsdk) request manager: holds the app context the SDK was
// started with (AdSdkManager.init sets it).
package com.alimm.xadsdk;

import android.content.Context;

public class AdRequestManager {
    private static final AdRequestManager INSTANCE = new AdRequestManager();
    private volatile Context mContext;

    public static AdRequestManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
