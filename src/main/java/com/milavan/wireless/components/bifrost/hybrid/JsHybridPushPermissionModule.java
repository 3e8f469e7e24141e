/*
 * Exposes two synchronous JS bridge calls under the module name CNHybridPushPermission. One
 * reports whether the app's notifications are enabled. The other opens the system notification
 * settings page when notifications are off, or when the page asks for it with forceJump. Both
 * build their reply with ProtocolHelper.getJsResponseData and an "enable" flag, and both read
 * notification state through the container context.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.wireless.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 追查是否打开推送权限的 h5 桥
 */
public class JsHybridPushPermissionModule extends JsHybridBaseModule {

  private final String TAG = "JsHybridPushPermissionModule";

  @Override
  public String moduleName() {
    return "CNHybridPushPermission";
  }

  @JSSyncHybrid
  public Map arePushPermissionEnabled(String params) {

    // The system setting is read fresh on each call, so the reply reflects any change the user has
    // made in settings.
    boolean areNotificationsEnabled =
        NotificationManagerCompat.from(mContainerContext).areNotificationsEnabled();

    Map responseMap = new HashMap<>();
    responseMap.put("enable", areNotificationsEnabled);

    return ProtocolHelper.getJsResponseData(
        true, responseMap, JsResponseCodeType.CNJSResponseSuccess);
  }

  @JSSyncHybrid
  public Map requestPushPermissions(String params) {

    // Parameters are optional: empty params, malformed JSON or a missing forceJump key all leave
    // forceJump false, and a parse error is only logged, never reported to the page.
    boolean forceJump = false;
    if (!TextUtils.isEmpty(params)) {
      try {
        JSONObject jsonObject = JSONObject.parseObject(params);
        forceJump = jsonObject.getBooleanValue("forceJump");
      } catch (Exception e) {
        MilavanLog.e(TAG, "parse param error", e);
      }
    }

    // Settings open when forced, even if notifications are already on; otherwise only when they
    // are off. Example: forceJump false with notifications on goes straight to the enable:true
    // reply.
    if (forceJump
        || !NotificationManagerCompat.from(mContainerContext).areNotificationsEnabled()) {

      // Settings are only opened from an Activity context; any other context gets an error reply
      // and nothing is launched.
      if (mContainerContext instanceof Activity) {
        Intent intent = new Intent();
        // API 26 and later pass the package through the EXTRA_APP_PACKAGE key, API 21 to 25 use
        // the app_package and app_uid extras, and older versions fall back to the app details
        // page.
        if (Build.VERSION.SDK_INT >= 26) {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("android.provider.extra.APP_PACKAGE", mContainerContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= 21) {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("app_package", mContainerContext.getPackageName());
          intent.putExtra("app_uid", mContainerContext.getApplicationInfo().uid);
        } else {
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.addCategory(Intent.CATEGORY_DEFAULT);
          intent.setData(Uri.parse("package:" + mContainerContext.getPackageName()));
        }
        mContainerContext.startActivity(intent);

        // The reply is enable:false right after launching settings, because the user's choice is
        // not yet known; a later arePushPermissionEnabled call reads the outcome.
        Map data = new HashMap();
        data.put("enable", false);
        return ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess);

      } else {
        return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError);
      }

    } else {
      Map responseMap = new HashMap<>();
      responseMap.put("enable", true);

      return ProtocolHelper.getJsResponseData(
          true, responseMap, JsResponseCodeType.CNJSResponseSuccess);
    }
  }
}
