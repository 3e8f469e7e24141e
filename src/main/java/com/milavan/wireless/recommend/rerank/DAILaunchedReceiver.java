/*
 * Logs DAI's status info at info level whenever this broadcast receiver gets an intent; the
 * context and the intent's action and extras are not read.
 */
package com.milavan.wireless.recommend.rerank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milavan.log.MilavanLog;
import com.tmall.android.dai.DAI;

/**
 *
 * DAI Launch监听广播
 *
 */
public class DAILaunchedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MilavanLog.i("DAI-java", "DAI walle init finish! walleMap=" + DAI.getStatusInfo().toString());
    }
}
