/*
 * Tells whether the app can use location right now by combining a permission check, which depends
 * on the platform version, with a check that the GPS or network provider is switched on. Each
 * method first reads the shared static $ipChange field; when it is set, the method returns
 * whatever its ipc$dispatch call yields instead of running its own body.
 */
package com.velrinix.wrieless.advertisenment.api.service.util;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.runtimepermission.PermissionUtil;

public class LocationUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isLocationAvailable(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("910ff93b", new Object[]{context})).booleanValue();
        } else if (!locationPermissionEnable(context) || !isLocationProviderEnabled(context)) {
            // Reached when permission is missing or no provider is on; the || short-circuits, so
            // the location service is not queried without permission.
            return false;
        } else {
            return true;
        }
    }

    public static boolean locationPermissionEnable(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("7bfd747e", new Object[]{context})).booleanValue();
        } else if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 permissions are granted at runtime and are checked directly.
            return checkLocationPermissionGrant(context);
        } else {
            // On API 19 to 22 both permission names go to PermissionUtil; below 19 the method
            // returns true without checking anything.
            if (Build.VERSION.SDK_INT >= 19) {
                return PermissionUtil.isPermissionGranted(context, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            }
            return true;
        }
    }

    private static boolean checkLocationPermissionGrant(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("b3c2d35", new Object[]{context})).booleanValue();
        } else if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLocationProviderEnabled(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("91bca4da", new Object[]{context})).booleanValue();
        }
        // "location" is the key for the platform LocationManager, and without a manager the answer
        // is false.
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        if (locationManager == null) {
            return false;
        }
        // Both providers are queried before the results are combined, so either one being enabled
        // gives true.
        boolean isProviderEnabled = locationManager.isProviderEnabled("gps");
        boolean isProviderEnabled2 = locationManager.isProviderEnabled("network");
        if (isProviderEnabled || isProviderEnabled2) {
            return true;
        }
        return false;
    }
}
