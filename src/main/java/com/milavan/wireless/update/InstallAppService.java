package com.milavan.wireless.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started from the "download finished" notification: installs the APK whose local path the
 * "download_url" extra holds.
 */
public class InstallAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AppVersionUpdateManager.getInstance().installApk(this, intent.getStringExtra("download_url"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
