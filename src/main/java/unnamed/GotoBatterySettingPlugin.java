/*
 * A JS bridge plugin that handles the gotoBatterySetting action. It opens a system power or
 * launch-control screen chosen by device brand and Android version, stores a keep-alive flag and
 * reports success. Any other action returns false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.MilavanApplication;

public class GotoBatterySettingPlugin extends WVApiPlugin {
  public GotoBatterySettingPlugin() {}

  @Override
  public boolean execute(String action, String params, WVCallBackContext callback) {
    if (action.equals("gotoBatterySetting")) {
      // The brand is compared in upper case. For the two brands in this check a system-manager
      // activity opens, on a different screen from Android O on; the third brand gets a settings
      // intent action. Any other brand opens nothing, but still gets the flag and the success
      // call.
      if (!Build.BRAND.toUpperCase().equals("HUAWEI") && !Build.BRAND.toUpperCase().equals("HONOR")) {
        if (Build.BRAND.toUpperCase().equals("XIAOMI")) {
          Intent i = new Intent("miui.intent.action.POWER_HIDE_MODE_APP_LIST");
          // NEW_TASK is required because the activity is started from the application context
          // rather than an Activity.
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          MilavanApplication.getInstance().startActivity(i);
        }
      } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//8.0以上直接跳转
        MilavanApplication.getInstance().startActivity(intent);
      } else {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MilavanApplication.getInstance().startActivity(intent);
      }
      //把一个标记位放到持久层
      KeepAliveFlagStore.getInstance(MilavanApplication.applicationContext).setKeepAliveFlag(true);
      callback.success();
      return true;
    }
    return false;
  }
}
