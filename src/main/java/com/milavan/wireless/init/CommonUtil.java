/*
 * Static helpers that resolve environment-dependent values. Some are also written to the
 * "stationdata" preferences.
 */
package com.milavan.wireless.init;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.commonlibrary.utils.WXConfig;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.security.channel.CNChannelManager;
import com.taobao.login4android.constants.LoginEnvType;

import java.util.Properties;

public class CommonUtil {

  /**
   * The release check comes first, so a build that is both release and develop maps to ONLINE.
   */
  public static LoginEnvType getLoginEnvType() {
    boolean isRelease = WXConfig.isRelease(MilavanApplication.getInstance());
    boolean isPrepare = WXConfig.isDevelop(MilavanApplication.getInstance());
    LoginEnvType loginEnvType = null;
    if (isRelease) {
      loginEnvType = LoginEnvType.ONLINE;
    } else if (isPrepare) {
      loginEnvType = LoginEnvType.PRE;
    } else {
      loginEnvType = LoginEnvType.DEV;
    }
    return loginEnvType;
  }

  /**
   * Returns the stored "env_flag", or "test" if it is absent or reading throws.
   */
  public static String getMode(Application application) {
    String mode = "";
    try {
      SharedPreferences sp = application.getSharedPreferences("stationdata",
          Context.MODE_APPEND);
      mode = sp.getString("env_flag", "test");
    } catch (Exception e) {
      mode = "test";
    }

    return mode;
  }

  /**
   * Saves the channel number under TTID_KEY with a synchronous commit. If anything throws, it
   * returns the built-in default ID.
   */
  public static String getTTID(Application application) {
    String ttid = "";
    try {
      ttid = CNChannelManager.getChannelNo(application);
      SharedPreferences sp = application.getSharedPreferences("stationdata",
          Context.MODE_APPEND);
      SharedPreferences.Editor editor = sp.edit();
      editor.putString("TTID_KEY", ttid);
      editor.commit();
      return ttid;
    } catch (Exception e) {
      ttid = "milavan_android_default_ttid";
    }
    return ttid;
  }

  /**
   * Returns null whenever properties is null, key is empty or key is absent.
   */
  public static String getPropertyValue(Properties properties, String key, String defaultValue) {
    if (properties != null && !TextUtils.isEmpty(key)) {
      if (properties.containsKey(key)) {
        return properties.getProperty(key, defaultValue);
      }
    }
    return null;
  }

  /**
   * Matches GlobalVar.mode case-insensitively. Note that PRE maps to devValue. An unmatched mode
   * or an empty value returns defaultValue.
   */
  public static String getEnvValue(IEnvEnum envEnum, String defaultValue) {
    String envValue = null;
    if (envEnum != null) {
      if (Stage.ONLINE.getValue().equalsIgnoreCase(GlobalVar.mode)) {
        envValue = envEnum.prodValue();
      } else if (Stage.TEST.getValue().equalsIgnoreCase(GlobalVar.mode)) {
        envValue = envEnum.testValue();
      } else if (Stage.PRE.getValue().equalsIgnoreCase(GlobalVar.mode)) {
        envValue = envEnum.devValue();
      }
    }

    if (!TextUtils.isEmpty(envValue)) {
      defaultValue = envValue;
    }
    Log.e("", " mode " + GlobalVar.mode + " envValue " + defaultValue);

    return defaultValue;
  }

  /**
   * Resolves with a null default, so an unrecognised mode yields null, and that is what gets
   * stored under APPKEY_KEY.
   */
  public static String getAppKey(Application application) {
    String key = getEnvValue(ApiEnvEnum.APPKEY, null);
    SharedPreferences sp = application.getSharedPreferences("stationdata",
        Context.MODE_APPEND);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("APPKEY_KEY", key);
    editor.commit();
    return key;
  }
}
