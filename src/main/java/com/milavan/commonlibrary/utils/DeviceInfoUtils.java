/*
 * Static device helpers that read the display size, an IP address, the Android ID and a stored
 * TTID. Some delegate to ServiceLocator or DeviceSystemUtils, and the display metrics live in one
 * shared static object.
 */
package com.milavan.commonlibrary.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;

import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.DeviceSystemUtils;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfoUtils {

    private static String deviceId;
    /**
     * display metrics
     */
    private static DisplayMetrics displayMetrics = new DisplayMetrics();

    public static String getClassName(Class clazz) {
        return clazz.getSimpleName();
    }

    /**
     * A missing key yields an empty string; the default TTID is used only when reading the
     * preferences throws.
     */
    public static String getTTID(Application app) {
        String ttid;
        try {
            ttid = app.getSharedPreferences("stationdata", Context.MODE_PRIVATE)
                    .getString("TTID_KEY", "");
        } catch (Exception e) {
            ttid = "app_android_default_ttid";
        }
        return ttid;
    }


    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    @Deprecated
    public static int getScreenWidth(Context context) {
        // The context is ignored; the width comes from ServiceLocator.instance.
        return ServiceLocator.instance.getDevice2().getWidthPixel();
    }

    @Deprecated
    public static int getScreenHeight(Context context) {
        return ServiceLocator.instance.getDevice2().getHeightPixel();
    }


    /**
     * Returns an empty string when no address is found or interface listing fails.
     */
    public static String getIpAddress2(Context context) {
        String ipAddress = "";
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        if (wm != null && wm.isWifiEnabled()) {
            int ip = wm.getConnectionInfo().getIpAddress();
            // The Wi-Fi int stores the first octet in its lowest byte, so 0x0100A8C0 becomes
            // 192.168.0.1.
            ipAddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                    + (ip >> 24 & 0xFF);
        } else {
            try {
                Enumeration en = NetworkInterface.getNetworkInterfaces();
                // Scans every interface and keeps overwriting, so the last non-loopback IPv4
                // address found wins.
                while (en.hasMoreElements()) {
                    NetworkInterface nif = (NetworkInterface) en.nextElement();
                    Enumeration inet = nif.getInetAddresses();
                    while (inet.hasMoreElements()) {
                        InetAddress ip = (InetAddress) inet.nextElement();
                        if (!ip.isLoopbackAddress() && !(ip instanceof Inet6Address)) {
                            ipAddress = ip.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException ex) {
                Log.e("TAG", "getIpAddr()" + ex.toString());
            }
        }

        return ipAddress;
    }

    public static String getAndroidId(@NonNull Context context) {
        return DeviceSystemUtils.getAndroidId(context);
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        // Always returns an empty string; the context is unused.
        return "";
    }

}
