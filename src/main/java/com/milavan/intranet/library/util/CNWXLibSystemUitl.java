/*
 * Derives app identifiers from resources and package info, falling back to defaults when a lookup
 * throws.
 */
package com.milavan.intranet.library.util;

import android.content.Context;

import com.milavan.intranet.library.R;

public class CNWXLibSystemUitl {
    public static String getTTID(Context context)
    {
        String ttid = "appName_android_default_ttid";
        try {
            ttid = context.getResources().getString(R.string.ttid)
                    +"@milavan_android_"
                    + getAppVerson(context);
        } catch (Exception e) {
            //do nothing
        }
        return ttid;
    }
    public static String getAppVerson(Context context)
    {
        // Returned unchanged, as an empty string, if the package lookup throws.
        String appVersion = "";
        try
        {
            appVersion = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return appVersion;
    }
}
