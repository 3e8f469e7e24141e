/*
 * Re-runs app initialization with the application instance when this broadcast arrives, after a
 * dex2jar0 call, then logs that the broadcast was received.
 */
package com.milavan.wireless.protect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.init.MilavanInitializer;
import com.pnf.dex2jar0;

public class WatchReceiver extends BroadcastReceiver {
    //[igkill]
    @Override
    public void onReceive(Context context, Intent intent) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanInitializer.getInstance(MilavanApplication.getInstance());
        Log.i("WatchReceiver","receive process-kill broadcast");
    }

}
