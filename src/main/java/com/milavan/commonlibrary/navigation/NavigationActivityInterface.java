/*
 * Contract for an activity that hosts the bottom bar. It holds the fully qualified class names of
 * the five tab activities, which match the class names Navigation assigns to its tabs and compares
 * in getNavigationIndex.
 */
package com.milavan.commonlibrary.navigation;

public interface NavigationActivityInterface {

    public void callSuperSetContentView(int layoutId);

    public static final String HOMEPAGE = "com.milavan.wireless.homepage.view.activity.HomePageActivity";
    public static final String PICKUP = "com.milavan.wireless.ggcabinet.presentation.view.activity.PickUpPackageRNActivity";
    public static final String SENDPACKAGE = "com.milavan.wireless.sendpackage.presentation.view.activity.SendPackagePortalActivity";
    public static final String STATION = "com.milavan.cainiaostation.activitys.StationWeexActivity";
    public static final String PERSONAL = "com.milavan.wireless.personal.PersonalCenterActivity";
}
