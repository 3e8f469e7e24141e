// Stand-in for the account SDK's broadcast helper (com.ali.user): sends the login SDK's actions as
// local broadcasts in the app's context (the gateway's global context); before that is set there
// is no one to tell.
package com.ali.user.mobile.base.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import mtopsdk.mtop.global.SDKConfig;

public class BroadCastHelper {
    public static void sendLocalBroadCast(Intent intent) {
        Context context = SDKConfig.getInstance().getGlobalContext();
        if (context != null && intent != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
