// Stand-in for the Atlas wrapper's WrapperUtil: the app's package info, and a log of update steps.
package android.taobao.atlas.wrapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

public class WrapperUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            PackageInfo info = new PackageInfo();
            info.versionName = "";
            return info;
        }
    }

    public static void appendLog(String key, String value) {
        Log.d("atlas", key + ": " + value);
    }
}
