/*
 * Starts TLog file logging in the main process and in the "channel" process and returns early in
 * any other. init picks the process label: "milavan" in the main process, otherwise the name after
 * the package prefix. It then sets up TLogSetup at info level with the online app key and version,
 * sets the utdid and module levels, starts TLogSetup and initialises LogModuleInitializer, in that
 * order. Process names come from matching this pid against ActivityManager's running processes.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.log.LogLevel;
import com.ut.device.UTDevice;

import java.util.List;
import java.util.Map;

public class TLogInitializer {

    private static Context mContext;
    public static void init(Application app) {
        // A null app returns before any state is set, including mContext.
        if(app == null){
            return;
        }
        // Keeps the application context statically, so it outlives any single component.
        mContext = app.getApplicationContext();
        Context context = app;
        String process = "milavan";
        boolean mainProcess = isMainProcess(context);
        if (!mainProcess) {
            process = getProcessName(context);
            // With package "com.x.app" and process "com.x.app:channel", getProcessName yields
            // "channel", so only that secondary process continues.
            if(!TextUtils.isEmpty(process) && process.equals("channel")) {
                Log.d("TLog.TRemoteDebuggerInitializer", process);
            }else{
                return;
            }
        }
        //step1: 初始化Tlog
        TLogSetup.getInstance().init(app,LogLevel.I,  "logs", process, AppUtils.getAppkey(Stage.ONLINE),AppUtils.getAppVerName(context));

        //step2 :控制各模块层级
        TLogSetup.getInstance().setUtdid(UTDevice.getUtdid(context));
        Map<String, LogLevel> filters = LogFileUtils.parseModuleFilter("");
        LogLevelController.getInstance().setModuleLevels(filters);

        //step3
        TLogSetup.getInstance().start();

        //step4
        LogModuleInitializer.init(context);
    }

    /**
     * 是否主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // Returns true only when the resolved process name equals the package name; a failed
        // lookup, which returns null, counts as not main.
        String processName = getCurProcessName(context);
        String packageName = context.getPackageName();
        if (null != processName && null != packageName
                && processName.equals(packageName))
            return true;
        else
            return false;
    }

    /**
     * 获取进程名
     * @param context
     * @return
     */
    public static String getProcessName(Context context) {
        // Returns null for a null context and "" for the main process or an unresolved name;
        // otherwise it returns the part after the package name and its one separator character.
        if(context == null){
            return null;
        }
        String packageName = context.getPackageName();
        String proc = "";
        Log.i("TLogUtils", "packageName : " + packageName);
        proc = getCurProcessName(context);
        if (!android.text.TextUtils.isEmpty(packageName) && !android.text.TextUtils.isEmpty(proc) && !packageName.equals(proc)) {
            // The +1 skips the separator, so "com.x.app:remote" gives "remote"; a name no longer
            // than the package name gives "".
            if (proc.length() > packageName.length()) {
                proc = proc.substring(packageName.length() + 1);
                return !android.text.TextUtils.isEmpty(proc) ? proc : "";
            } else proc = "";
        } else proc = "";
        return proc;
    }

    /**
     * 获取当前进程名
     * @param context
     * @return
     */
    private static String getCurProcessName(Context context) {
        // Returns null for a null context, a missing ActivityManager, an empty process list, no
        // matching pid or any exception, which is swallowed.
        if(context == null){
            return null;
        }
        String procName = null;

        try {
            int pid = android.os.Process.myPid();

            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if(am == null)
                return procName;

            List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();

            if (procList == null || procList.size() == 0)
                return procName;

            for (ActivityManager.RunningAppProcessInfo processInfo : procList) {
                if (processInfo.pid == pid) {
                    procName = processInfo.processName;
                    break;
                }
            }
        } catch (Exception e) {

        }

        return procName;
    }

}
