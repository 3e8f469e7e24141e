package com.milavan.commonlibrary.net.e2e;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * One bottom tab as delivered by the E2E channel. NavigationSupport copies each field into a
 * TabItemEntity; e2e_args, e2e_global and parameters are the tracking fields sent with the tab's
 * exposure and click events.
 */
@Keep
public class HomeTabE2eData implements Serializable {

    public String type;
    public String title;
    public String tabKey;
    public String normalIcon;
    public String checkedIcon;
    public String actionType;
    public String action;

    /** Ad tracking args, reported to the ad engine when the tab is shown. */
    public String adUtArgs;

    public String e2e_args;
    public String e2e_global;
    public String parameters;
}
