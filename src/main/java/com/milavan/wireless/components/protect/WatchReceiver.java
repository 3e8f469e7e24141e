/*
 * Broadcast receiver that, for any intent it receives, passes the application singleton to
 * ProcessGuard.handleProcessKill and then logs the event. It never looks at the intent's action or
 * extras.
 */
package com.milavan.wireless.components.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;

import unnamed.ProcessGuard;

public class WatchReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        ProcessGuard.handleProcessKill(MilavanApplication.getInstance());
        Log.i(TAG, "receive process-kill broadcast");
    }

    private static final String TAG = "WatchReceiver";
}
