/*
 * Sets up the mPaaS mini-app runtime once per singleton. init stores the caller's callback and
 * starts MP.init with parameters from createInitParams. Those parameters turn off automatic UC
 * startup, install a UC proxy that reports the libwebviewuc.so path, and add a user-ID callback
 * and an Mriver init callback. When Mriver reports init, initFinished, in the main process only,
 * applies config, registers page points, runs the extension and proxy setup classes by reflection,
 * sets the user agent and reports success. Errors report false through fireInitResult.
 */
package com.milavan.wireless.mpaas;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.point.page.PageEnterPoint;
import com.alibaba.ariver.app.api.point.page.PageResumePoint;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.PageLifeCycleExtension;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.mini.MiniAppParam;
import com.milavan.wireless.uc.UCCoreManager;
import com.milavan.wireless.utils.AppUtils;
import com.mpaas.core.MP;
import com.mpaas.core.MPInitParam;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mriver.api.engine.MriverEngine;
import com.mpaas.mriver.api.init.MriverInitParam;
import com.mpaas.mriver.api.integration.Mriver;
import com.mpaas.mriver.api.resource.MriverResource;
import com.mpaas.mriver.engine.extensions.page.PageFinishedPoint;
import com.mpaas.mriver.nebula.api.uc.MRUCInitCallback;
import com.mpaas.mriver.uc.MRUCInitChooserProxy;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: mpaas小程序初始化mgr
 */
@Keep
public class MiniAppInitMgr {

    /**
     * Gets one success flag: true from initFinished, false from an onInit throwable or onError; in
     * a non-main process no result arrives, because initFinished returns early.
     */
    public interface MiniAppInitCallback{
        //是否初始化成功
        void onInitFinish(boolean success);
    }

    private static final String TAG = "MiniAppInitMgr";

    /**
     * Set before MP.init runs and never cleared, so a later init call is ignored even if the first
     * one failed, and its callback is never stored.
     */
    private boolean hasInit = false;
    private MiniAppInitCallback mMiniAppInitCallback;

    /**
     * Holder idiom: the instance is built once, lazily, when getInstance first touches this class,
     * relying on JVM class initialization.
     */
    public static final class InstanceHolder{
        public static final MiniAppInitMgr instance = new MiniAppInitMgr();

        private InstanceHolder(){
        }
    }

    public static MiniAppInitMgr getInstance(){
        return MiniAppInitMgr.InstanceHolder.instance;
    }

    /**
     * The callback is stored before doInitImpl, so results that MP.init delivers are passed to
     * this caller.
     */
    public void init(MiniAppParam miniAppParam, MiniAppInitCallback callback){
        if(hasInit){
            MilavanLog.i(TAG, "miniapp, hasInit, so do return");
            return;
        }

        hasInit = true;
        mMiniAppInitCallback = callback;

        doInitImpl();
    }

    private void doInitImpl(){
        MilavanLog.i(TAG, "start doInitImpl process name " + MilavanApplication.getProcessName(MilavanApplication.getInstance(), Process.myPid()));
        MP.init(MilavanApplication.getInstance(), createInitParams());
    }

    /**
     * Finds MiniAppExtensionInitMgr by name and calls its static getInstance and then init, with
     * no compile-time link. In debug builds any failure is rethrown wrapped; it escapes
     * initFinished and reaches onInit's catch, which reports false. In release builds it is only
     * logged and setup continues.
     */
    private void initExtension(){
        try {
            Class<?> cls = Class.forName("com.milavan.wireless.miniapp.MiniAppExtensionInitMgr");
            Method getInstance = cls.getDeclaredMethod("getInstance");
            Method init = cls.getDeclaredMethod("init");

            Object instance = getInstance.invoke(null);
            init.invoke(instance);
        }catch (Throwable e){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mpaas/MiniAppInitMgr", "", "initExtension", 0);
            if(ServiceLocator.INSTANCE.getEnv2().isDebug()){
                throw new RuntimeException(e);
            }else{
                MilavanLog.e(TAG, "miniapp, initExtension exception =" + e.getMessage());
            }
        }
    }

    /**
     * Same reflective pattern as initExtension, for MiniAppProxyInitMgr; initFinished runs it
     * after initExtension.
     */
    private void initProxy(){
        try {
            Class<?> cls = Class.forName("com.milavan.wireless.miniapp.MiniAppProxyInitMgr");
            Method getInstance = cls.getDeclaredMethod("getInstance");
            Method init = cls.getDeclaredMethod("init");

            Object instance = getInstance.invoke(null);
            init.invoke(instance);
        }catch (Throwable e){
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/mpaas/MiniAppInitMgr", "", "initProxy", 0);
            if(ServiceLocator.INSTANCE.getEnv2().isDebug()){
                throw new RuntimeException(e);
            }else{
                MilavanLog.e(TAG, "miniapp, initProxy exception =" + e.getMessage());
            }
        }
    }

    private MPInitParam createInitParams(){
        MilavanLog.i(TAG, "createInitParams");

        MriverInitParam param = MriverInitParam.getDefault();
        // Automatic UC startup is off, so UC loading goes through the proxy registered below.
        param.setAutoInitUc(false);
        //自定义uc内核加载
        Mriver.setProxy(MRUCInitChooserProxy.class, new MRUCInitChooserProxy() {
            @Override
            public int getUCInitMode() {
                return 0;
            }

            @Override
            public boolean triggerInit(Context context, boolean mainProcess, final Bundle bundle, int timeout, final MRUCInitCallback callback) {
                return true;
            }

            // Points the web view at the UC library path that UCCoreManager resolves.
            @Override
            public String getWebViewCoreSoPath() {
                return getLibwebviewucSoPath();
            }
        });

        // 设置小程序初始化时机
        param.setMriverInitCallback(new MriverInitParam.MriverInitCallback() {
            @Override
            public void onInit() {
                // Any throwable from initFinished, including debug rethrows from the reflective
                // steps, becomes a false result.
                try{
                    MilavanLog.i(TAG, "miniapp, onInit");
                    initFinished();
                }catch (Throwable e){
                    MilavanLog.e(TAG, "miniapp, onInit exception =" + e.getMessage());
                    fireInitResult(false);
                }
            }

            @Override
            public void onError(Exception e) {
                MilavanLog.e(TAG, "miniapp, onInit error =" + e.getMessage());
                fireInitResult(false);
            }
        });

        // These UC callbacks only log and never change the result given to the caller.
        param.setUCInitCallback(new MriverInitParam.UCInitCallback() {
            @Override
            public void onInit() {
                MilavanLog.i(TAG, "UCInitCallback onInit");
            }

            @Override
            public void onError(Exception e) {
                MilavanLog.e(TAG, "UCInitCallback error =" + e.getMessage());
            }
        });

        // Wraps the Mriver parameters with the user-ID callback into the single MPInitParam that
        // MP.init receives.
        return MPInitParam.obtain().setCallback(new UserIdCallback()).addComponentInitParam(param);
    }

    /**
     * When MP finishes init, it passes the current user ID to MPLogger; a null or empty ID is
     * skipped.
     */
    public static class UserIdCallback implements MPInitParam.MPCallback {
        private UserIdCallback(){
        }

        @Override
        public void onInit() {
            String userId = ServiceLocator.INSTANCE.getUser2().getUserId();
            if(!TextUtils.isEmpty(userId)) {
                MPLogger.setUserId(userId);
            }
        }
    }

    private void initFinished(){
        // Outside the main process neither the setup nor fireInitResult runs.
        if (!ProcessUtils.isMainProcess()){
            MilavanLog.e(TAG, "miniapp, not main process");
            return;
        }

        MilavanLog.i(TAG, "miniapp, call initFinished");

        doMiniAppConfig();

        // These three page lifecycle points are bound to PageLifeCycleExtension.
        List<String> pagePointList = new ArrayList<>();
        pagePointList.add(PageResumePoint.class.getName());
        pagePointList.add(PageEnterPoint.class.getName());
        pagePointList.add(PageFinishedPoint.class.getName());

        Mriver.registerPoint(PageLifeCycleExtension.class.getName(), pagePointList);

        initExtension();
        initProxy();

        if(ServiceLocator.INSTANCE.getEnv2().isDebug()){
            MriverEngine.enableDebugConsole();
        }

        //在 UA 中增加标志
        String customUA = AppUtils.getUserAgent() + " " + "Nebula";
        // Example: if the base agent is "X" and the config value is "Y", the result is "X Nebula
        // Y"; with an empty config it stays "X Nebula".
        if(!TextUtils.isEmpty(getUAFromConfig())){
            customUA = customUA + " " + getUAFromConfig();
        }

        MilavanLog.i(TAG, "MriverEngine, set UA = " + customUA);

        MriverEngine.setUserAgent(customUA);

        fireInitResult(true);
    }

    private static String getUAFromConfig(){
        // Group guoguo_mini_app, key mPaaS_Custom_UA; the "" default means no suffix is added.
        return ServiceLocator.INSTANCE.getConfig3().getString("guoguo_mini_app", "mPaaS_Custom_UA", "");
    }

    /**
     * Fixed Mriver switches, applied before points are registered and the extension classes run.
     */
    private void doMiniAppConfig(){
        Mriver.setConfig("mr_injectJS_firstly", "YES");
        Mriver.setConfig("h5_nbmngconfig", "{\"config\":{\"al\":\"3\",\"pr\":{\"4\":\"86400\",\"common\":\"864000\"},\"ur\":\"1\",\"fpr\":{\"common\":\"3888000\"}},\"switch\":\"yes\"}");
        Mriver.setConfig("mr_use_inner_net", "YES");
        Mriver.setConfig("mr_showShareMenuItem", "YES");
        Mriver.enableAPM();
        //是否允许使用通过canvas加载
        Mriver.enableCanvas2();
        //不进行小程序签名校验
        MriverResource.disableVerify();
    }

    private static String getLibwebviewucSoPath(){
        // Absolute path of libwebviewuc.so as resolved by UCCoreManager; it is logged under a
        // different tag from TAG.
        String value = UCCoreManager.Companion.getManager().getUCCoreSoAbsolutePath(MilavanApplication.getInstance(), "libwebviewuc.so");
        MilavanLog.d("JSBridgeBifrostUtils", "getLibwebviewucSoPath: " + value);
        return value;
    }

    /**
     * With no stored callback the result is only logged as a warning and is otherwise dropped.
     */
    private void fireInitResult(boolean success){
        if(mMiniAppInitCallback != null){
            MilavanLog.i(TAG, "miniapp, fireInitResult success = " + success);
            mMiniAppInitCallback.onInitFinish(success);
        }else{
            MilavanLog.w(TAG, "miniapp, fireInitResult callback is null success = " + success);
        }
    }
}
