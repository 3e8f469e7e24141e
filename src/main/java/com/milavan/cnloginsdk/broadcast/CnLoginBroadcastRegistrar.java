package com.milavan.cnloginsdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.taobao.login4android.broadcast.LoginBroadcastHelper;

/**
 * Registers a receiver for every login broadcast of the account SDK.
 */
public class CnLoginBroadcastRegistrar {
    public static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        LoginBroadcastHelper.registerLoginReceiver(context, receiver);
    }
}
