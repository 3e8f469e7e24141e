/*
 * Static helpers for the update flow: they read the app, hotpatch and dexpatch versions, announce
 * results by in-process broadcast, turn a JSON payload into an UpdateInfo, and detect debug builds
 * and the current process name. Several helpers read the shared UpdateEnv.context. While it is
 * null, getAppVersion falls back to a default and sendUpdateBroadcast does nothing.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.update.datasource.local.UpdateInfo;

import java.util.Set;

public class UpdateUtils {
    /**
     * Cached result of getProcessName. It stays null or empty until a running process with this
     * pid is found, so lookups repeat until then.
     */
    private static String sCurrentProcessName;

    public static String getAppVersion() {
        // Returned when there is no context or the package lookup fails.
        String v = "1.0.0";
        if(UpdateEnv.context != null) {
            try {
                PackageInfo info = UpdateEnv.context.getPackageManager()
                        .getPackageInfo(UpdateEnv.context.getPackageName(), 0);
                v = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return v;
    }


    public static long getHotpatchVersion(){
        long version = 0;
        PatchStore pStore = PatchStore.getInstance(UpdateEnv.context);
        String value = pStore.getString("hotpatch_version");
        // isDigitsOnly rejects signs and any other characters, so an absent or non-numeric stored
        // value leaves the version at 0.
        if(!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
            version = Long.valueOf(value);
        }
        return version;
    }

    public static long getDexpatchVersion(){
        long v = 0;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(UpdateEnv.context);
        v = sp.getLong("dexpatch_version",0);
        return v;
    }

    public static void sendUpdateBroadcast(final String type, final boolean success,
                                           final String msg) {
        if(UpdateEnv.context != null) {
            Intent intent = new Intent("com.taobao.update.UpdateBroadcast");
            intent.putExtra("updateType", type);
            intent.putExtra("success", success);
            intent.putExtra("errorMsg", msg);
            // Local broadcasts reach only receivers in this app's process.
            LocalBroadcastManager.getInstance(UpdateEnv.context).sendBroadcast(intent);
        }
    }

    public static UpdateInfo parseUpdateInfo(final JSONObject data, final String from){
        UpdateInfo info = null;
        // A null payload yields null rather than an empty UpdateInfo.
        if(null == data){
            return info;
        }

        info = new UpdateInfo();
        info.appVersion = getAppVersion();

        Set<String> keys = data.keySet();
        for(String key : keys){
            Object v = data.get(key);
            // Only object-valued entries become update data; for {"a":{...},"b":1} only "a" is
            // added, stored under its own key.
            if(v == null || !(v instanceof JSONObject)){
                continue;
            }
            JSONObject jo = (JSONObject)v;
            UpdateInfo.UpdateData ud = new UpdateInfo.UpdateData();
            ud.name = key;
            ud.value = jo;
            ud.valid = true;
            ud.from = from;

            info.updateList.put(key, ud);
        }
        return info;
    }

    public static boolean isDebug(final Context context){
        if((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            return true;
        }
        return false;
    }

    public static synchronized String getProcessName(final Context context){
        if(TextUtils.isEmpty(sCurrentProcessName)) {
            int pid = android.os.Process.myPid();
            try {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Scans running processes for this pid. If none matches or the call throws, the
                // cache stays unset and is returned as it is.
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        sCurrentProcessName = process.processName;
                    }
                }
            } catch (Exception e) {
            }
        }
        return sCurrentProcessName;
    }

}
