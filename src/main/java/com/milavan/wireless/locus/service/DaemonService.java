package com.milavan.wireless.locus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service that stays running: a start with no command of its own keeps it alive, and
 * after the system kills it, it is created again (sticky). Nothing binds to it.
 */
public class DaemonService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
