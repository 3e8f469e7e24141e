/*
 * Opens the React Native container on the pick-up page by replacing the Intent's "url" extra with
 * getTabBarUrl() before super.onCreate runs.
 */
package com.milavan.wireless.mvp.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.milavan.wireless.components.hybrid.rn.CNRNContainerActivity;

import unnamed.ConfigManager;

public class PickUpPackageRNActivity extends CNRNContainerActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(getIntent() != null){
            // Any url passed in by the caller is overwritten, so this activity always loads the
            // pick-up bundle.
            getIntent().putExtra("url", getTabBarUrl());
        }
        super.onCreate(savedInstanceState);
    }

    /** The pick-up bundle as the tab bar opens it (the home page's RN pick-up tab opens the same). */
    public static String getTabBarUrl() {
        // The URL is looked up in the "redirect" config group, with the built-in bundle URL as
        // default.
        String url = ConfigManager.getInstance().getConfig("redirect", "tabbar_pickup_package_rn_url", "https://g.alicdn.com/ch/rm/1.1.11/retrieve_android_merge.jsbundle?navtype=rn&__md__=PickUpPage&__ft__=mg&__fc__=true&__bs__=white&__bsv__=gone&__bc__=0x018bf2&returnType=rn");
        // An empty configured value also falls back to the built-in URL.
        if(TextUtils.isEmpty(url)){
            url = "https://g.alicdn.com/ch/rm/1.1.11/retrieve_android_merge.jsbundle?navtype=rn&__md__=PickUpPage&__ft__=mg&__fc__=true&__bs__=white&__bsv__=gone&__bc__=0x018bf2&returnType=rn";
        }

        // Appended with "&" because the built-in URL already carries a query string.
        url += "&isTabBar=true";
        return url;
    }


}
