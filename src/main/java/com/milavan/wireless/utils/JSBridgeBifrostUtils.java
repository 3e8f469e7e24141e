/*
 * Chooses the JS engine for the bridge, JSI or JSC, and caches the choice in mJsEngineType. A
 * logged-in user whose user id ends in two digits below the remote jsengine_jsi_userid_hit
 * threshold gets JSI, and other logged-in users get JSC. With no login, a short id, an empty
 * threshold or a parse failure, JSI is chosen. getJSEngineType makes the choice if needed and
 * records a tracking hit on each call; getJSEngineTypeByCheck then turns JSI into JSC when the UC
 * core libraries are absent. JS crashes are reported under engine-specific keys.
 */
package com.milavan.wireless.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.uc.webview.export.extension.UCCore;

import java.io.File;

public class JSBridgeBifrostUtils {

    private static final String TAG = "BifrostUtils";
    /**
     * With 100 as the threshold, every two-digit tail from 00 to 99 is below it, so all logged-in
     * users get JSI.
     */
    public static final String DEFAULT_SELECT_ORANGE = "100";


    /**
     * Null until chosen; once set, it is kept until resetWhenAppApplicationInit clears it.
     */
    private static JSBridge.JSEngineType mJsEngineType;

    public static String getOrange() {

        String orange = OrangeConfigCacheHelper.getInstance().getConfig("common", "jsengine_jsi_userid_hit", DEFAULT_SELECT_ORANGE);

        Log.e(TAG, "Orang" + "Initjob" + ! isSelectedInAppApplication() + orange);
        MilavanLog.i(TAG, "Orang" + "Initjob" + ! isSelectedInAppApplication() + orange);

        return orange;//控制范围0~99，orange大小决定范围

    }

    public static JSBridge.JSEngineType getJSEngineType() {
        // Every branch of updateOrangeConfig sets the type, so logJSEngineType receives a value.
        updateOrangeConfig();
        logJSEngineType(mJsEngineType);
        return mJsEngineType;
    }


    public static boolean isSelectedInAppApplication() {
        return (mJsEngineType != null);
    }

    /**
     * Run once by the application's init: drops an earlier choice and chooses again.
     */
    public static void resetWhenAppApplicationInit() {
        mJsEngineType = null;
        updateOrangeConfig();
    }

    public static void updateOrangeConfig() {
        // Keeps the choice fixed for the process until a reset.
        if (mJsEngineType != null) {
            MilavanLog.i(TAG, "updateOrangeConfig："+mJsEngineType.toString());
            return;
        }
        if (RuntimeUtils.isLogin() == false) {
            mJsEngineType = JSBridge.JSEngineType.JSI;
            return;
        }
        String userIdString = RuntimeUtils.getInstance().getUserId();
        String orangeInSP = getOrange();
        MilavanLog.i(TAG, "orangeInSP："+orangeInSP+"，userIdString："+userIdString);
        if (!TextUtils.isEmpty(userIdString) && (userIdString.length() >= 2 )
                && !TextUtils.isEmpty(orangeInSP)) {

            // Only the last two characters count: user id 123457 gives 57, which is JSI with
            // threshold 60 and JSC with threshold 50.
            String mtopUserIdString = userIdString.substring(userIdString.length() - 2);
            try {
                int mtopUserIdStringValue = Integer.parseInt(mtopUserIdString);
                int orangeInSPValue = Integer.parseInt(orangeInSP);
                mJsEngineType = (mtopUserIdStringValue < orangeInSPValue) ? JSBridge.JSEngineType.JSI : JSBridge.JSEngineType.JSC;
            } catch (Exception e) {
                // A tail or threshold that is not a number falls back to JSI.
                mJsEngineType = JSBridge.JSEngineType.JSI;
            }
        } else {
            mJsEngineType = JSBridge.JSEngineType.JSI;
        }
    }

    private static void logJSEngineType(JSBridge.JSEngineType type) {
        // Compares the names, so anything other than JSC is counted as JSI.
        if(JSBridge.JSEngineType.JSC.toString().equals(type.toString())){
            MilavanUT.ctrlClick("Page_CNHome", "jsenginr_jsc");
        }else {
            MilavanUT.ctrlClick("Page_CNHome", "jsenginr_jsi");
        }
    }

    public static void reportJSCrash(JSBridge.JSEngineType type, String errInfo) {
        // Only JSI errors get their own key; JSC and null types share the generic one.
        if (type != null && !TextUtils.isEmpty(type.toString()) && JSBridge.JSEngineType.JSI.equals(type)) {
            ExceptionReporter.report(MilavanApplication.getInstance(), "CN_JSCONTEXT_JSI_ERROR", new Exception(errInfo));
        } else {
            ExceptionReporter.report(MilavanApplication.getInstance(), "CN_JSCONTEXT_ERROR", new Exception(errInfo));
        }
    }

    public static void reportJSCrawlerCrash(JSBridge.JSEngineType type, String errInfo) {
        if (type != null && !TextUtils.isEmpty(type.toString()) && JSBridge.JSEngineType.JSI.equals(type)) {
            ExceptionReporter.report(MilavanApplication.getInstance(), "CN_THIRD_PACKAGE_JSI_ERROR", new Exception(errInfo));
        } else {
            ExceptionReporter.report(MilavanApplication.getInstance(), "CN_THIRD_PACKAGE_ERROR", new Exception(errInfo));
        }
    }

    public static String getLibwebviewucSoPath() {
        String libUcSoPath;
        String ucCore7ZPath = ucCore7ZFilePath(MilavanApplication.getInstance().getApplicationContext());
        // The library path sits under lib/ in UC's extract directory for the core archive named by
        // ucCore7ZFilePath.
        libUcSoPath = UCCore.getExtractDirPath(MilavanApplication.getInstance(), ucCore7ZPath) + "/lib/libwebviewuc.so";
        MilavanLog.d(TAG, "getLibwebviewucSoPath: " + libUcSoPath);
        return libUcSoPath;
    }
    public static String getLibJsiSoPath() {
        String libUcSoPath;
        String ucCore7ZPath = ucCore7ZFilePath(MilavanApplication.getInstance().getApplicationContext());
        libUcSoPath = UCCore.getExtractDirPath(MilavanApplication.getInstance(), ucCore7ZPath) + "/lib/libjsi.so";
        MilavanLog.d(TAG, "getLibJsiSoPath: " + libUcSoPath);
        return libUcSoPath;
    }

    /**
     * JSI runs only on the extracted UC core: when both of its libraries are there the builder is
     * given their paths and JSI stays; otherwise the bridge named by bizName falls back to JSC.
     * Other engine types are kept as they are.
     */
    public static JSBridge.JSEngineType getJSEngineTypeByCheck(JSBridge.JSEngineType type, JSBridge.Builder builder, String bizName) {
        if (!JSBridge.JSEngineType.JSI.equals(type)) {
            return type;
        }
        String ucSoPath = getLibwebviewucSoPath();
        String jsiSoPath = getLibJsiSoPath();
        if (new File(ucSoPath).exists() && new File(jsiSoPath).exists()) {
            // The builder is changed only when JSI is kept.
            builder.setSoPath(ucSoPath, jsiSoPath);
            return type;
        }
        MilavanLog.w(TAG, bizName + ": JSI libraries missing, using JSC");
        return JSBridge.JSEngineType.JSC;
    }

    public static String ucCore7ZFilePath(Context paramContext) {
        // Resolves to an absolute path in the app's native library directory.
        return new File(paramContext.getApplicationInfo().nativeLibraryDir, "libkernelu4_7z_uc.so").getAbsolutePath();
    }


}
