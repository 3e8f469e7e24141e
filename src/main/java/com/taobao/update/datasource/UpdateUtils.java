/*
 * Static helpers for the update flow: a coarse network speed tier, a same-local-day test, the
 * app's version name, the stored hotpatch version, an in-app update broadcast and a debuggable
 * check. The version-name and broadcast helpers read UpdateDataSource.sContext and fall back to a
 * default or do nothing when it is null.
 */
package com.taobao.update.datasource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.taobao.update.datasource.local.UpdateDataStore;

import java.util.TimeZone;

public class UpdateUtils {


	/**
	 * Maps the active connection to 10 for Wi-Fi, 3 for LTE, 2 for the listed 3G-class mobile
	 * subtypes and 1 for 2G-class ones. No connection, other connection types, unlisted subtypes
	 * and any exception all give 0.
	 */
	public static long getNetworkSpeedTier(Context context){
		long networkTier = 0L;
		try{
			ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getActiveNetworkInfo();
			if(info == null || !info.isConnected())
				return 0L;
			if(info.getType() == ConnectivityManager.TYPE_WIFI){
				networkTier = 10L;
			}else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				switch(info.getSubtype()){
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						networkTier = 1L;
						break;
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
						networkTier = 2L;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						networkTier = 3L;
						break;
				}
			}
		}catch (Exception e){
                }
		return networkTier;
	}

    /**
     * Both checks are needed: the 24-hour window alone would accept 23:00 and 01:00 the next day,
     * and the index compare confirms both times fall on one local calendar day.
     */
    public static boolean isSameDay(long now, long other){
        long diff = now - other;
        return diff < 86400000 && diff > -86400000 && (getDayIndex(now) == getDayIndex(other));
    }

    private static long getDayIndex(long aDate) {
           // Shifts UTC milliseconds by the zone offset at that instant before dividing by
           // milliseconds per day, so with UTC+8 a 17:00 UTC instant lands on the next day's
           // index.
           return (TimeZone.getDefault().getOffset(aDate) + aDate) / 86400000L;
    }

    public static String getAppVersionName(){
           // Returned when there is no context or the package lookup fails.
           String version = "1.0.0";
           if(UpdateDataSource.sContext != null){
                  try {
                         PackageInfo info = UpdateDataSource.sContext.getPackageManager().getPackageInfo(UpdateDataSource.sContext.getPackageName(), 0);
                         version = info.versionName;
                  } catch (PackageManager.NameNotFoundException e) {
                         e.printStackTrace();
                  }
           }
           return version;

    }

    public static long getHotpatchVersion(){
           String updateTimeStr = UpdateDataStore.getInstance(UpdateDataSource.sContext).getValue("hotpatch_version");
           // Only an all-digit stored string is parsed; missing, empty or non-numeric values give
           // 0.
           if(!TextUtils.isEmpty(updateTimeStr)&&TextUtils.isDigitsOnly(updateTimeStr))
                  return Long.valueOf(updateTimeStr);
           else
                  return 0L;

    }
    public static void sendUpdateBroadcast(String updateType,boolean result,String errorMsg){
        if(UpdateDataSource.sContext != null) {
            // Sent through LocalBroadcastManager, so only receivers inside this app get it;
            // nothing is sent without a context.
            Intent intent = new Intent("com.taobao.update.UpdateBroadcast");
            intent.putExtra("updateType",updateType);
            intent.putExtra("success", result);
            intent.putExtra("errorMsg", errorMsg);
            LocalBroadcastManager.getInstance(UpdateDataSource.sContext).sendBroadcast(intent);
        }
    }

    public static boolean isDebuggable(){
           return (0 != (RuntimeVariables.androidApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

}
