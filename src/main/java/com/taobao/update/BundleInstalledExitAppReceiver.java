/*
 * Handles the bundle-installed exit broadcast. When no update is running, it unregisters itself
 * and ends the app, but only in the process whose name equals the package name. If checking or
 * unregistering throws, it still tries to exit. The static cancelExitAlarm cancels a pending alarm
 * that would deliver this broadcast.
 */
package com.taobao.update;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.pnf.dex2jar0;
import com.taobao.update.utils.UpdateUtils;

/**
 * 监听{@code BUNDLEINSTALLED_EXIT_APP}广播
 */
public class BundleInstalledExitAppReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        dex2jar0.setFlag(dex2jar0.isEnabled() ? 1 : 0);
        if (intent.getAction().equals("com.taobao.update.bundle.action.BUNDLEINSTALLED_EXIT_APP")) {
            final ActivityManager am = (ActivityManager) RuntimeVariables.androidApplication.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName =RuntimeVariables.androidApplication.getPackageName();
            try {
                // While an update is in progress the broadcast is ignored entirely, so the app
                // stays alive.
                if(!UpdateManager.updating){
                    try{
                        // unregisterReceiver throws if this receiver was not registered
                        // dynamically; that failure is ignored so the exit still happens.
                        RuntimeVariables.androidApplication.unregisterReceiver(this);
                    }catch(Throwable e){}
                    exitIfOwnPackage(packageName);
                }
            } catch (Exception e) {
                exitIfOwnPackage(packageName);
            }
        }
    }

    private void exitIfOwnPackage(String pkgName){
        String ownPkg = UpdateUtils.getCurrentProcessName(RuntimeVariables.androidApplication);
        // Secondary processes have names such as "pkg:sub", which differ from the package name, so
        // only the main process exits.
        if(ownPkg.equals(pkgName)) {
            UpdateManager.exitApp();
        }
    }

    public static void cancelExitAlarm() {
        AlarmManager amgr = (AlarmManager) RuntimeVariables.androidApplication.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(RuntimeVariables.androidApplication, BundleInstalledExitAppReceiver.class);
        intent.setAction("com.taobao.update.bundle.action.BUNDLEINSTALLED_EXIT_APP");
        // The alarm is cancelled only if this PendingIntent matches the one that scheduled it,
        // with the same component, action and request code 0.
        PendingIntent pending = PendingIntent.getBroadcast(RuntimeVariables.androidApplication, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        amgr.cancel(pending);
    }

}
