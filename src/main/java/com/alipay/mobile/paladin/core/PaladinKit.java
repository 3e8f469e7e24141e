/*
 * Loads the native engine and keeps one PaladinRuntime per appId. setUp stores the init config
 * first, then runs init either directly or after a registered DynamicUpdate proxy reports that its
 * update check succeeded or failed. init loads the JSI library from a path built from the V8
 * proxy's webview core path, then loads the "paladin" library and builds a CPlatformImp with
 * switch flags. It passes that object to the native engine and only then marks the kit as set up.
 * The runtime map is read and filled under the class lock, so concurrent callers share one runtime
 * per appId.
 */
package com.alipay.mobile.paladin.core;

import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVKernelUtils;
import com.alibaba.ariver.v8worker.V8Proxy;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.jsengine.JSEngine;
import com.alipay.mobile.paladin.core.api.proxy.DynamicUpdate;
import com.alipay.mobile.paladin.core.api.proxy.IDynamicLibraryUpdateObserver;
import com.alipay.mobile.paladin.core.cimp.CPlatformImp;
import com.alipay.mobile.paladin.core.cimp.FPSManager;
import com.alipay.mobile.paladin.core.cimp.FileManager;
import com.alipay.mobile.paladin.core.cimp.ImageParser;
import com.alipay.mobile.paladin.core.cimp.JsapiInvoker;
import com.alipay.mobile.paladin.core.log.logger.PaladinEventLogger;
import com.alipay.mobile.paladin.core.log.logger.PaladinTrackerId;
import com.alipay.mobile.paladin.core.main.PaladinRuntime;
import com.alipay.mobile.paladin.core.utils.PaladinAppConfig;
import com.alipay.mobile.paladin.core.utils.PaladinConstant;
import com.alipay.mobile.paladin.core.utils.PaladinLogger;

import java.util.concurrent.ConcurrentHashMap;

@Keep
public class PaladinKit {

    private static final String TAG = "PaladinKit";

    private static CPlatformImp platformImp;

    private static PaladinInitConfig sInitConfig;

    private static ConcurrentHashMap<String, PaladinRuntime> sPaladinRuntimeMap = new ConcurrentHashMap<>();
    /**
     * Becomes true only after _setupEngine returns without throwing, and nothing in the code shown
     * sets it back to false.
     */
    private static volatile boolean mSetuped = false;

    private static final String WEBVIEWCK_SO_PATH_KEY = "jsEngineSoPath";
    private static final String COPY_WEBVIEW_SO_KEY = "copyJSEngine";
    private static final String P8_SO_PATH_KEY = "jsiSoPath";
    private static final String P8_SO_NAME = "libjsi.so";

    private static native void _setupEngine(JSONObject params);

    public static boolean isSetuped() {
        return mSetuped;
    }

    /**
     * The config is stored before any loading, so getInitConfig already works while init runs.
     * Both update outcomes still call init; a failure is also reported as an error event.
     */
    public static void setUp(final Node node, final String appId, final Application application, PaladinInitConfig.Builder builder, final IPaladinKitLoadListener listener) {
        setConfig(builder.build());
        DynamicUpdate dynamicUpdate = PaladinProxy.get(DynamicUpdate.class);
        if (dynamicUpdate != null) {
            dynamicUpdate.checkUpdate(new IDynamicLibraryUpdateObserver() {
                @Override
                public final void onUpdateSuccess(String msg) {
                    PaladinLogger.d(TAG, "onUpdateSuccess:" + msg);
                    init(node, appId, application, listener);
                }

                @Override
                public final void onUpdateFailed(String msg) {
                    PaladinLogger.d(TAG, "onUpdateFailed:" + msg);
                    init(node, appId, application, listener);

                    PaladinEventLogger.error(node, PaladinTrackerId.Error_PALADIN_SO_UPDATE_FAILED.value(), msg);
                }
            });
        } else {
            init(node, appId, application, listener);
        }
    }

    private static void init(Node node, final String appId, Application application, final IPaladinKitLoadListener listener) {
        try {
            long start = SystemClock.elapsedRealtime();
            V8Proxy v8Proxy = RVProxy.get(V8Proxy.class);
            // Without the V8 proxy there is no library path to derive, so the listener gets an
            // error and mSetuped stays false.
            if (v8Proxy == null) {
                PaladinLogger.d("v8 proxy is null");
                listener.onKitLoadError(new Exception("v8Proxy is null"));
                return;
            }

            String libWebViewUcPath = v8Proxy.getWebViewCoreSoPath();
            PaladinLogger.d("libWebViewUcPath :" + libWebViewUcPath);
            if (TextUtils.isEmpty(libWebViewUcPath)) {
                throw new Exception("libwebviewuc.so path is null");
            }

            // The JSI library path is built by replacing each occurrence of
            // JSEngine.LIBWEBVIEWUC_SO in the webview core path with libjsi.so.
            String soPath = libWebViewUcPath.replace(JSEngine.LIBWEBVIEWUC_SO, P8_SO_NAME);
            PaladinLogger.d( "init...soPath jsi=" + soPath);
            Bundle bundle = new Bundle();
            bundle.putString(P8_SO_PATH_KEY, soPath);
            bundle.putString(WEBVIEWCK_SO_PATH_KEY, libWebViewUcPath);
            // Passes false for the copy flag, so the JSI loader is not asked to copy the webview
            // engine library.
            bundle.putBoolean(COPY_WEBVIEW_SO_KEY, false);
            com.alibaba.jsi.standard.JSEngine.loadSo(application, bundle);

            // Loaded after the JSI library.
            System.loadLibrary("paladin");
            PaladinLogger.d(PaladinConstant.lifeCyclePointTag("LOAD_SO_END"));

            // Creates the app config singleton before its flags are read below.
            PaladinAppConfig.getInstance();

            long end = SystemClock.elapsedRealtime();
            PaladinEventLogger.stubApply(
                    node,
                    PaladinTrackerId.Stub_LOAD_PALADIN_KIT_SO,
                    end - start,
                    end);

            // Switch flags handed to native code: native logging, async rendering for this appId,
            // and whether the kernel runs in debug mode.
            JSONObject params = new JSONObject();
            params.put("PLD_NATIVE_PRINT_LOG", PaladinAppConfig.getInstance().isEnableNativePrintLog());
            params.put("PLD_ENABLE_ASYNC_RENDER", PaladinAppConfig.getInstance().isEnableAsyncRender(appId));
            params.put("PLD_RUNTIME_IS_DEBUG", RVKernelUtils.isDebug());
            CPlatformImp imp = new CPlatformImp.Builder()
                    .setFileManager(new FileManager())
                    .setFPSManager(new FPSManager())
                    .setImageParser(new ImageParser())
                    .setJsApiInvoker(new JsapiInvoker())
                    .setSwitchConfig(params)
                    .build();

            // Kept in a static field in addition to being passed to the native engine.
            platformImp = imp;
            _setupEngine(imp);
            mSetuped = true;

            if (null != listener) {
                listener.onKitLoadSucceed();
            }
        } catch(Throwable e) {
            PaladinLogger.e(TAG, "init...e:" + e);
            if (listener != null) {
                listener.onKitLoadError(new Exception(e));
            }
        }
    }

    public static void setConfig(PaladinInitConfig config) {
        sInitConfig = config;
    }

    /**
     * The check and the insert run under the class lock, so two callers with the same appId get
     * the same instance. A null or empty appId gives null.
     */
    public static PaladinRuntime createOrGetPaladinRuntime(String appId) {
        if (TextUtils.isEmpty(appId)) {
            PaladinLogger.e(TAG, "createApp,appId is null!");
            return null;
        }

        synchronized (PaladinKit.class) {
            if (sPaladinRuntimeMap.get(appId) != null) {
                return sPaladinRuntimeMap.get(appId);
            }

            PaladinRuntime paladinRuntime = new PaladinRuntime(appId);
            sPaladinRuntimeMap.put(appId, paladinRuntime);
            return paladinRuntime;
        }
    }

    /**
     * Only removes the map entry. Nothing is called on the runtime itself here.
     */
    public static void destroyRuntime(String appId) {
        if (appId != null && sPaladinRuntimeMap.containsKey(appId)) {
            PaladinLogger.d("PaladinKit destroy runtime:" + appId);
            sPaladinRuntimeMap.remove(appId);
        }
    }

    /**
     * Returns null for a null or empty appId, or when no runtime was created for it.
     */
    public static PaladinRuntime getPaladinRuntime(String appId) {
        synchronized (PaladinKit.class) {
            if (TextUtils.isEmpty(appId)) {
                return null;
            }

            return sPaladinRuntimeMap.get(appId);
        }
    }

    public interface IPaladinKitLoadListener {
        void onKitLoadSucceed();

        void onKitLoadError(Exception e);
    }

    public static PaladinInitConfig getInitConfig() {
        return sInitConfig;
    }
}
