/*
 * Gathers device and app details once into a shared singleton: model, SDK and release strings, the
 * app's version name, a device id, the software version and a URL-encoded SIM operator name. init
 * must be called with a non-null Context before the fields hold real values. It also keeps the
 * application context that getMacAddress2 needs, and it fills NetCheck's connectivity manager if
 * that is still null. Every failure is caught silently, so fields keep their empty defaults or
 * whatever was filled before the error.
 */
package com.cyvomex.recognizer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.pnf.dex2jar2;
import com.cyvomex.recognizer.net.NetCheck;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PhoneInfo
{
  private static PhoneInfo instance = null;
  private Context context;
  private String deviceId = "";
  public String softwareVersion = "";
  public String sdkVersion = "";
  public String model = "";
  public String releaseVersion = "";
  public String appVersion = "";
  public String clientVersion = "Andr_1.0.7";
  private String macAddress = "";
  public static String simOperator = "";
  /**
   * Set before any work is done, so an init that fails partway is not run again by later calls.
   */
  private boolean initialized = false;

  public static PhoneInfo getInstance()
  {
    if (instance == null)
      instance = new PhoneInfo();
    return instance;
  }

  /**
   * Returns an empty string, never null, for null input or when encoding fails.
   */
  public static String urlEncode(String str) {
    String ret = "";
    try {
      if (str != null)
        ret = URLEncoder.encode(str, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      e.printStackTrace();
    }
    return ret;
  }

  public String getVersionName(Context cxt)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    PackageManager packageManager = cxt.getPackageManager();
    String ret = "";
    try {
      // Flag 0 asks for basic package info; on any failure the result stays empty.
      ret = packageManager.getPackageInfo(cxt.getPackageName(), 0).versionName;
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    return ret;
  }

  public String getMacAddress2() {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    String result = "";
    try {
      // Before init sets context this line throws, and the catch turns that into an empty result.
      WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");

      if (wifiManager != null) {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        result = wifiInfo.getMacAddress();
      }
    }
    catch (Exception e)
    {
    }
    return result;
  }

  public void init(Context c)
  {
    dex2jar2.mark(dex2jar2.isEnabled() ? 1 : 0);
    try {
      if ((!this.initialized) && (c != null)) {
        this.initialized = true;
        // Stores the application context rather than the caller's, so the singleton does not hold
        // on to a short-lived component.
        this.context = c.getApplicationContext();

        if (NetCheck.connectivityManager == null) {
          NetCheck.connectivityManager = (ConnectivityManager)c.getSystemService("connectivity");
        }

        this.model = Build.MODEL;
        this.sdkVersion = Build.VERSION.SDK;
        this.releaseVersion = Build.VERSION.RELEASE;
        this.appVersion = getVersionName(c);

        TelephonyManager phoneManager = (TelephonyManager)c.getSystemService("phone");
        int simState = phoneManager.getCallState();

        this.deviceId = phoneManager.getDeviceId();

        // Fall back to the MAC address when no usable device id is available.
        if (this.deviceId == null)
          this.deviceId = getMacAddress2();
        else if (this.deviceId.length() < 11)
        {
          // An id shorter than 11 characters, e.g. one of 10 characters, is replaced just as a
          // null one is.
          this.deviceId = getMacAddress2();
        }

        this.softwareVersion = phoneManager.getDeviceSoftwareVersion();
        simOperator = phoneManager.getSimOperatorName();

        simOperator = urlEncode(simOperator);

        // An empty operator name becomes the literal text null, so after this step the field is
        // never empty.
        if (simOperator.length() == 0)
          simOperator = "null";
      }
    }
    catch (Throwable e)
    {
    }
  }
}
