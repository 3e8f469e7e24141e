/*
 * Connects the Paladin runtime to the Ariver engine lifecycle for one app id. The constructor
 * deals with any engine already registered under the same type and id, then obtains the runtime.
 * setup makes sure the UC webview core libraries are present, then initializes PaladinKit on a
 * background executor. init waits on a one-shot latch that only setup's result callback releases,
 * so init must be preceded by setup. The success flag written by that callback decides whether
 * init succeeds. onDestroy releases the runtime, the UC setup helper and the engine-stack
 * registration.
 */
package com.alipay.mobile.paladin.nebulaxadapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.engine.BaseEngineImpl;
import com.alibaba.ariver.engine.api.EngineStack;
import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.Worker;
import com.alibaba.ariver.engine.api.bridge.NativeBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback;
import com.alibaba.ariver.engine.api.bridge.model.EngineSetupCallback;
import com.alibaba.ariver.engine.api.bridge.model.InitParams;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.content.ResourceQuery;
import com.alibaba.ariver.resource.content.GlobalPackagePool;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.nativecrash.NativeCrashHandlerApi;
import com.alipay.mobile.nebula.provider.H5UCProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulax.engine.common.CommonNXBridge;
import com.alipay.mobile.nebulax.engine.legacy.uc.UCSetup;
import com.alipay.mobile.paladin.core.PaladinInitConfig;
import com.alipay.mobile.paladin.core.PaladinKit;
import com.alipay.mobile.paladin.core.PaladinProxy;
import com.alipay.mobile.paladin.core.api.proxy.IStabilityProxy;
import com.alipay.mobile.paladin.core.cimp.LoggerManager;
import com.alipay.mobile.paladin.core.invoker.PaladinFileLoadAdapter;
import com.alipay.mobile.paladin.core.invoker.PaladinImageLoadAdapter;
import com.alipay.mobile.paladin.core.invoker.PaladinJsEventInvoke;
import com.alipay.mobile.paladin.core.log.logger.PaladinTracker;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;
import com.alipay.mobile.paladin.core.utils.PaladinUtils;
import com.alipay.mobile.paladin.nebulaxadapter.proxy.PaladinLifeCycleProxy;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class PaladinRVEngine extends BaseEngineImpl {
    private static final String      TAG                   = "PaladinRVEngine";
    public static final String       ENGINE_TYPE           = "PALADIN";
    private static final String      ENGINE_ERROR_MSG      = "engine_invalid_start";

    /**
     * Id of the global resource package that holds the built-in framework script;
     * loadPaladinFrameworkScript registers and waits on it.
     */
    private static final String      PALADINX_BUILDIN_JS_PACKAGE_ID      = "68687360";
    /**
     * Virtual URL used to look up the framework script inside that package; it is a query key, not
     * a network fetch.
     */
    private static final String      PALADINX_BUILDIN_JS_V_PATH      = "https://paladinx/buildin.js";

    private PaladinRuntime           mRuntime;
    private PaladinRVRender          mPaladinRender;
    /**
     * Written by setup's result callback before the latch is released, and read by init only after
     * the latch is awaited.
     */
    private boolean                  mbSetupSuccess        = false;
    private UCSetup                  mUCSetup;
    private static final String      UC_PATH               = "/lib/libwebviewuc.so";

    /**
     * One-shot gate between setup and init: its count of 1 is released on the first setup result,
     * and init's worker blocks on it until then.
     */
    private CountDownLatch mCountDownLatch;

    public PaladinRVEngine(String appId, Node node) {
        super(appId, node);
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("ENGINE_CREATE") + appId);
        // EngineStack is keyed by engine type and instance id, and getInstanceId returns the app
        // id, so a hit here means an engine for this app already exists.
        RVEngine oldRvEngine = EngineStack.getInstance().getByInstanceId(ENGINE_TYPE, appId);
        if (oldRvEngine != null) {
            // Call Error_RVENGINE_INVALID_START error report for rvEngine invalid start
            PaladinTracker.error(appId, PaladinTrackerId.Error_RVENGINE_INVALID_START.value(), ENGINE_ERROR_MSG);
            //如果打开了降级开关，那么destroy旧的engine
            if(PaladinAppConfig.getInstance().ismEnableRemoveInvalidRVEngine()){
                // The old engine is destroyed only when the config switch is on; otherwise it is
                // left in place and only the error is reported.
                oldRvEngine.destroy();
            }

        }
        mCountDownLatch = new CountDownLatch(1);
        // Tags both the business log context and native crash headers so logs and crashes from
        // this process carry isPaladin=YES.
        markPaladinInLogAndCrashLog("isPaladin","YES");
        loadWalletPaladinEntry();
        // Reuses the runtime already registered for this app id if there is one, so the render and
        // init both work on the same instance.
        mRuntime = PaladinKit.createOrGetPaladinRuntime(appId);
        PaladinLifeCycleProxy lifeProxy = RVProxy.get(PaladinLifeCycleProxy.class);
        if (lifeProxy != null) {
            PaladinLogger.w("lifeCycle proxy onStart");
            lifeProxy.onStart(appId);
        } else {
            PaladinLogger.w("lifeCycleProxy is null");
        }
    }

    @Override
    public void setup(final Bundle bundle, Bundle bundle1, final EngineSetupCallback engineSetupCallback) {
        // Every setup outcome, success or failure, goes through this wrapper. That guarantees the
        // latch is released and init's worker is never left waiting.
        final EngineSetupCallback callback = new EngineSetupCallback() {
            @Override
            public void setupResult(boolean success, @Nullable String message) {
                // The flag is stored before countDown so that init, which reads it after await
                // returns, sees this result.
                mbSetupSuccess = success;
                mCountDownLatch.countDown();
                engineSetupCallback.setupResult(success, message);
                PaladinLogger.d(TAG,"setupResult...success:"+success+", msg:"+message);
                if(!success){
                    // Failures are also reported to the stability proxy, if one is registered.
                    engineInitError(message);
                }
            }
        };

        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("ENGINE_SETUP"), "begin setup");

        final H5UCProvider ucProvider = (H5UCProvider) H5Utils.getProvider(H5UCProvider.class.getName());
        if(ucProvider == null ){
            PaladinLogger.e(TAG,"ucProvider is null");
            // Without a UC provider there is no way to locate the webview core, so setup fails at
            // once. The wrapper still releases the latch.
            callback.setupResult(false,"ucProvider is null");
            return;
        }

        String preUcPath = ucProvider.getWebViewCoreSoPath();
        // If a previous setup already placed the libraries, UCSetup is skipped and Paladin setup
        // starts directly.
        if(checkUCSoPathValid(preUcPath)){
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("UC_SETUP"),"already setup,jsiSoPath:"+preUcPath);
            setupPaladinAsync(callback);
            return;
        }

        mUCSetup = new UCSetup(getApplication(), bundle, new UCSetup.Callback() {
            @Override
            public void setupResult(boolean success) {
                // The path is read again after UCSetup, because a successful setup call alone is
                // not enough. The libraries must actually exist at the new path.
                final String newUCSoPath = ucProvider.getWebViewCoreSoPath();
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("UC_SETUP"),"new setup,jsiSoPath:"+newUCSoPath);
                if (success && checkUCSoPathValid(newUCSoPath)) {
                    setupPaladinAsync(callback);
                } else {
                    callback.setupResult(false, "UCSetup failed!");
                }
            }
        });
        mUCSetup.setup();
    }

    /**
     * Valid only when the directory exists and holds both libjsi.so and libwebviewuc.so. For
     * example, "/data/uc" needs "/data/uc/libjsi.so" and "/data/uc/libwebviewuc.so". An empty or
     * null path is rejected before any file check.
     */
    private boolean checkUCSoPathValid(String ucPath){
        if(TextUtils.isEmpty(ucPath))
            return false;
        File f = new File(ucPath);
        final String jsiPath = f.getAbsolutePath() + File.separator + "libjsi.so";
        File jsiFile = new File(jsiPath);
        final String webviewPath = f.getAbsolutePath() + File.separator + "libwebviewuc.so";
        File webviewFile = new File(webviewPath);
        return f.exists() && jsiFile.exists() && webviewFile.exists();
    }

    @Override
    public boolean isReady() {
        // Readiness follows the process-wide PaladinKit state, not this engine's own setup flag.
        return PaladinKit.isSetuped();
    }

    @Override
    public void init(final InitParams params, final EngineInitCallback callback) {
        super.init(params, callback);
        ExecutorUtils.execute(ExecutorType.URGENT_DISPLAY, new Runnable() {

            @Override
            public void run() {
                try {
                    // If interrupted, the wait ends early and the code falls through using
                    // whatever mbSetupSuccess holds, which is false if setup has not reported yet.
                    mCountDownLatch.await();
                } catch (InterruptedException e) {
                    PaladinLogger.e(TAG, "wait error e: " + e.toString());
                }
                PaladinLogger.d(PaladinConstant.lifeCyclePointTag("ENGINE_INIT"));
                // The force-offline switch is checked even after a successful setup, so a
                // blacklisted app fails init regardless of setup.
                boolean hitBlackList = PaladinAppConfig.getInstance().isForceOfflinePaladin();
                if(hitBlackList){
                    PaladinLogger.e(TAG,"NotAllowed...hit blacklist:" + getAppId());
                    callback.initResult(false, "NotAllowed");
                    engineInitError("in blacklist not allow");
                    return;
                }
                if (mbSetupSuccess) {
                    // Start parameters reach the runtime only on success; a failed setup leaves
                    // the runtime without them.
                    mRuntime.setStartupParams(PaladinUtils.toJSONObject(params.startParams));
                    callback.initResult(true, "success");
                } else {
                    callback.initResult(false, "failed");
                }
            }
        });
    }

    @Override
    public Render createRender(Activity activity, Node node, CreateParams params) {
        // The render keeps a reference to this engine and pulls the runtime from it through
        // getPaladinRuntime.
        mPaladinRender = new PaladinRVRender(this, activity, (DataNode) node,params);
        return mPaladinRender;
    }

    @Override
    public Worker createWorker(final Context context, Node node, String type, String render) {
        // No separate worker is created for this engine type; callers receive null.
        return null;
    }

    @Override
    public String getInstanceId() {
        return getAppId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mRuntime != null) {
            // The runtime is shut down and also removed from PaladinKit's per-app registry. A
            // later engine for the same app id then gets a new runtime from
            // createOrGetPaladinRuntime.
            mRuntime.onDestroy();
            PaladinKit.destroyRuntime(getAppId());
            mRuntime = null;
        }

        if (mUCSetup != null) {
            mUCSetup.destroy();
            mUCSetup = null;
        }

        LoggerManager.resetLoggerManager();
        PaladinLogger.d(PaladinConstant.lifeCyclePointTag("ENGINE_DESTROY"));
        // Removing the engine from the stack stops a later constructor for this app id from
        // finding it as an existing engine.
        EngineStack.getInstance().removeProxy(this);
    }


    @Override
    public String getEngineType() {
        return ENGINE_TYPE;
    }

    @Override
    protected NativeBridge createNativeBridge() {
        return new CommonNXBridge();
    }

    private void setupPaladinAsync(final EngineSetupCallback engineSetupCallback) {
        ExecutorUtils.execute(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                // PaladinKit setup is process-wide, so a second engine reports success without
                // loading the framework again.
                if (PaladinKit.isSetuped()) {
                    PaladinLogger.d(TAG,"PaladinSetup isSetuped");
                    engineSetupCallback.setupResult(true, "PaladinSetup isSetuped");
                    return;
                }

                try {
                    //load framework res
                    String frameworkRes = loadPaladinFrameworkScript();
                    // The loader returns null on any failure, so this branch covers a missing
                    // package, resource or bytes as well as an empty script.
                    if (TextUtils.isEmpty(frameworkRes)) {
                        PaladinLogger.e(TAG,"setupPaladin...error frameworkRes is null.");
                        engineSetupCallback.setupResult(false, "Error_PALADINX_IS_NULL");
                        return;
                    }
                    PaladinInitConfig.Builder builder = new PaladinInitConfig.Builder();
                    builder.setImageLoadAdater(new PaladinImageLoadAdapter())
                            .setFileLoadAdapter(new PaladinFileLoadAdapter()).setPaladinXFrameworkResource(frameworkRes)
                            .setIJsEventInvoke(new PaladinJsEventInvoke());

                    PaladinLogger.d(PaladinConstant.lifeCyclePointTag("KIT_INIT_START"));
                    // The kit reports its result through the listener, which may run after this
                    // runnable has returned. Exceptions thrown synchronously are caught below and
                    // turned into a failed result.
                    PaladinKit.setUp(getNode(), getAppId(), (Application) getApplication(), builder, new PaladinKit.IPaladinKitLoadListener() {
                        @Override
                        public void onKitLoadSucceed() {
                            engineSetupCallback.setupResult(true, "Paladin onKitLoadSucceed");
                            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("KIT_INIT_END"), " success;");

                        }

                        @Override
                        public void onKitLoadError(Exception e) {
                            engineSetupCallback.setupResult(false, "paladin setup error " + e.toString());
                            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("KIT_INIT_END"), " failed; " + e.toString());
                        }
                    });

                } catch (Exception e) {
                    PaladinLogger.e(TAG, "paladin setup exception: " + e.toString());
                    engineSetupCallback.setupResult(false, "paladin setup exception: " + e.toString());
                }
            }
        });

    }

    /**
     * Registers the built-in package in the global pool and blocks until it is set up. It then
     * reads the script by its virtual URL and records the elapsed time as a cost metric. The
     * script is returned as text, or null on any exception or missing data. Because it blocks, it
     * is only called from the background executor.
     */
    private String loadPaladinFrameworkScript() {
        try {
            long startTime = SystemClock.elapsedRealtime();
            ResourcePackage resourcePackage = GlobalPackagePool.getInstance().add(PALADINX_BUILDIN_JS_PACKAGE_ID);
            GlobalPackagePool.getInstance().waitForSetup(PALADINX_BUILDIN_JS_PACKAGE_ID);
            Resource r = resourcePackage.get(ResourceQuery.asUrl(PALADINX_BUILDIN_JS_V_PATH));
            long cost = SystemClock.elapsedRealtime() - startTime;
            PaladinTracker.cost(getAppId(), PaladinTrackerId.Cost_LOAD_GLOBAL_RESOURCE.value(), cost);
            PaladinLogger.d(TAG,"loadGlobalResource cost:" + cost + "ms");
            if(r == null){
                return null;
            }
            final byte[] bytes = r.getBytes();
            if(bytes == null)
                return null;
            // The bytes are decoded with the platform default charset, since no charset is given.
            String retString = new String(bytes);
            return retString;
        } catch (Exception e) {
            PaladinLogger.e(TAG, "load script string exception " + e);
            return null;
        }
    }

    public PaladinRuntime getPaladinRuntime(){
        return this.mRuntime;
    }

    @Override
    public String toString() {
        return "PaladinRVEngine: " + getAppId();
    }
    private void markPaladinInLogAndCrashLog(String key,String value) {
        //日志
        LoggerFactory.getLogContext().putBizExternParams(key,value);
        //crash
        NativeCrashHandlerApi.addCrashHeadInfo(key,value);
    }
    /**
     * Instantiates the entry class by reflection only for its constructor side effects. When the
     * class is absent, the Throwable is caught and only logged, so startup continues.
     */
    private void loadWalletPaladinEntry(){
        try{
            Class<?> aClass = Class.forName("com.alipay.mobile.paladin.core.WalletPaladinEntry");
            aClass.newInstance();
        }catch (Throwable t){
            PaladinLogger.e(TAG,"loadWalletPaladinEntry is not wallet:"+t);
        }
    }

    /**
     * Failure reporting is a no-op apart from a log line when no stability proxy is registered.
     */
    private void engineInitError(String msg) {
        IStabilityProxy cpu = PaladinProxy.get(IStabilityProxy.class);
        if (cpu != null) {
            cpu.trackSetupFailed(getAppId(), msg);
        } else {
            PaladinLogger.e("engine init error for proxy is null");
        }
    }
}
