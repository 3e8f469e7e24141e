/*
 * Static helpers for app identity and environment: the version name and code read from the package
 * manager, a stage-based app key and app id, a channel-derived ttid, checks for installed
 * packages, and debug flags. Most methods first read the static $ipChange. When it is set, the
 * method forwards the call to ipc$dispatch with a signature string and an argument array, and
 * returns the cast result instead of running its own body. The version name, version code and ttid
 * are cached in static fields on first success without synchronization, so concurrent first calls
 * may each query the package manager.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.channel.CNChannelManager;
import com.milavan.wireless.components.init.Stage;

import java.util.ArrayList;
import java.util.List;

public class AppUtils {
    /**
     * Volatile, so a value set on one thread is seen by others. Each method copies it into a local
     * once, so the null check and the dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;
    private static final String APPKEY_DAILY = "60015330";


    private static final String APPKEY_ONLINE = "23050477";

    public static final String MILAVAN_TAG = "CN";

    public static final String CHANNEL_PROCESS = "com.milavan.wireless:channel";
    /**
     * -1 means not loaded yet. It stays -1 when the lookup fails or the context is null, so every
     * later call tries again.
     */
    private static int mVersionCode = -1;
    /**
     * Null or empty means not loaded yet. It is filled once and then returned without querying the
     * package manager again.
     */
    private static String mVersionName;
    /**
     * 获得当前的versionName
     */
    public static String getAppVerName(Context context) {
        // The package name is fixed rather than taken from the context. A null context, package
        // manager or package info returns "" without caching. NameNotFoundException is logged, and
        // the field is returned unchanged, which may still be null.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getAppVerName.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else if (TextUtils.isEmpty(mVersionName)) {
            try {
                if (context == null || context.getPackageManager() == null || context.getPackageManager().getPackageInfo("com.milavan.wireless", 0) == null) {
                    return "";
                }
                mVersionName = context.getPackageManager().getPackageInfo("com.milavan.wireless", 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                MilavanLog.e("milavan", e.getMessage(), e);
            }
        }
        return mVersionName;
    }

    /**
     * 这个方法用来获得当前的versionCode
     */
    public static int getVerCode(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getVerCode.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        } else if (mVersionCode == -1) {
            try {
                if (!(context == null || context.getPackageManager() == null || context.getPackageManager().getPackageInfo("com.milavan.wireless", 0) == null)) {
                    mVersionCode = context.getPackageManager().getPackageInfo("com.milavan.wireless", 0).versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                MilavanLog.e("milavan", e.getMessage(), e);
            }
        }
        return mVersionCode;
    }

    public static String getAppkey(Stage appMode) {
        IpChange ipChange = $ipChange;
        // Stages are compared with ==, so only TEST selects the daily key. PRE, ONLINE, any other
        // stage and null all give the online key, e.g. getAppkey(null) returns "23050477".
        return (ipChange == null || !(ipChange instanceof IpChange)) ? Stage.TEST == appMode ? APPKEY_DAILY : Stage.PRE == appMode ? APPKEY_ONLINE : Stage.ONLINE == appMode ? APPKEY_ONLINE : APPKEY_ONLINE : (String) ipChange.ipc$dispatch("getAppkey.(Lcom/milavan/wireless/components/init/Stage;)Ljava/lang/String;", new Object[]{appMode});
    }

    /** The key of the older start's stage, which has the same values. */
    public static String getAppkey(com.milavan.wireless.init.Stage appMode) {
        // Converts by numeric value into the components Stage. A null stage stays null, which the
        // other overload resolves to the online key.
        return getAppkey(appMode == null ? null : Stage.get(appMode.getValue()));
    }

    public static String getAppId(Stage appMode) {
        IpChange ipChange = $ipChange;
        // Appends "@android" to the key chosen by getAppkey, e.g. Stage.TEST gives
        // "60015330@android".
        return (ipChange == null || !(ipChange instanceof IpChange)) ? getAppkey(appMode) + "@android" : (String) ipChange.ipc$dispatch("getAppId.(Lcom/milavan/wireless/components/init/Stage;)Ljava/lang/String;", new Object[]{appMode});
    }

    /**
     * ttid cache. Once built it is never reset, even if the channel or version changes later.
     */
    private static String sTtid;
    public static final String FLOW_ID = "flow_id";

    public static final String PACKAGE = "com.milavan.wireless";

    public static final String TAG = "milavan";

    /** The same as getTTID. */
    public static String getttid(Context context) {
        return getTTID(context);
    }

    public static String getTTID(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                if (TextUtils.isEmpty(sTtid)) {
                    // Builds "<channel ttid>@milavan_android_<version name>". If getAppVerName
                    // returns null, string concatenation inserts the text "null".
                    sTtid = CNChannelManager.getTtid(context) + "@milavan_android_" + getAppVerName(context);
                }
                return sTtid;
            } catch (Exception e) {
                // The fallback is not cached, so the next call retries the full build.
                return "ttid@milavan_android_version";
            }
        } else {
            return (String) ipChange.ipc$dispatch("getTTID.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
    }

    /** Whether AliLang (the package that AdTimeMachineActivity looks for) is installed. */
    public static boolean isAliLangAvailable(Context context) {
        return isAppAvilible(context, "com.alibaba.android.security.activity");
    }

    public static boolean isAppAvilible(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Matching is exact and case-sensitive through List.contains. Any exception, such
                // as one from a null context, yields false, unlike isPackageAvailable, which
                // yields true.
                List<PackageInfo> localList = context.getPackageManager().getInstalledPackages(0);
                List packageNames = new ArrayList();
                if (localList != null) {
                    for (int i = 0; i < localList.size(); i++) {
                        packageNames.add(localList.get(i).packageName);
                    }
                }
                return packageNames.contains(packageName);
            } catch (Exception e) {
                return false;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("isAppAvilible.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, packageName})).booleanValue();
        }
    }

    /**
     * 是否设置成debug模式
     */
    public static boolean isDebugMode = false;

    @Deprecated
    public static boolean isDebugMode() {
        IpChange ipChange = $ipChange;
        // Returns the public static field, which callers set directly. It is independent of
        // isDebug, which reads the manifest's debuggable flag.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isDebugMode : ((Boolean) ipChange.ipc$dispatch("isDebugMode.()Z", new Object[0])).booleanValue();
    }

    /**
     * 将版本字符串转换为连续版本
     */
    public static String getVersionNameContinuous(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getVersionNameContinuous.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        } else {
            // Removes every dot, e.g. "1.2.3" becomes "123" and "10.0" becomes "100". An empty or
            // null version name returns "10086" instead.
            String appver = getAppVerName(context);
            if (TextUtils.isEmpty(appver)) {
                return "10086";
            }
            return appver.replace(".", "");
        }
    }

    /**
     * Package names checked by the client-availability helpers below through isPackageAvailable.
     */
    private static final String wechatPackageName = "com.tencent.mm";
    private static final String qqPackageName_1 = "com.tencent.qqlite";
    private static final String getQqPackageName_2 = "com.tencent.mobileqq";
    private static final String dingTalkPackageName = "com.alibaba.android.rimet";

    /**
     * 微信客户端是否可用
     */
    public static boolean isWeixinAvilible(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("isWeixinAvilible.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        } else {
            return isPackageAvailable(context, wechatPackageName);
        }
    }

    /**
     * QQ客户端是否可用
     */
    public static boolean isQQClientAvailable(Context context) {
        IpChange ipChange = $ipChange;
        // True if either of the two package names is installed, each checked with its own full
        // package scan.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isPackageAvailable(context, qqPackageName_1) || isPackageAvailable(context, getQqPackageName_2) : ((Boolean) ipChange.ipc$dispatch("isQQClientAvailable.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
    }

    public static boolean isDingTalkAvailable(Context context) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? isPackageAvailable(context, dingTalkPackageName) : ((Boolean) ipChange.ipc$dispatch("isDingTalkAvailable.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
    }

    /**
     * 支付宝客户端是否可用
     */
    public static boolean isAlipayAvilible(Context context) {
        return isPackageAvailable(context, "com.eg.android.AlipayGphone");
    }

    /**
     * Fails open. A null or empty package list and any Throwable both return true, so false means
     * only that a non-empty list was read and no name matched.
     */
    public static boolean isPackageAvailable(Context context, String packageName) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
                if (packageInfos == null || packageInfos.size() <= 0) {
                    return true;
                }
                for (int i = 0; i < packageInfos.size(); i++) {
                    // Case-insensitive comparison, unlike isAppAvilible's exact match.
                    if (packageInfos.get(i).packageName.equalsIgnoreCase(packageName)) {
                        return true;
                    }
                }
                return false;
            } catch (Throwable th) {
                return true;
            }
        } else {
            return ((Boolean) ipChange.ipc$dispatch("isPackageAvailable.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{context, packageName})).booleanValue();
        }
    }

    public static boolean isDebug() {
        IpChange ipChange = $ipChange;
        // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE, set from the manifest's debuggable
        // attribute. This needs MilavanApplication.getInstance() to be non-null.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? ((MilavanApplication.getInstance().getApplicationInfo().flags & 2) != 0) : ((Boolean) ipChange.ipc$dispatch("isDebug.()Z", new Object[0])).booleanValue();
    }

    /** The user agent the app's web requests carry: the system's HTTP agent. */
    public static String getUserAgent() {
        return com.velrinix.wrieless.advertisement.ui.util.UserAgentUtils.getUserAgent();
    }
}
