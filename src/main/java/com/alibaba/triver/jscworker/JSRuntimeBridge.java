/*
 * Loads the JavaScriptCore native libraries once and exposes a process-wide bridge between Java
 * and the native JS runtime. Callers register per-instance callbacks with initJSEngine. They then
 * create app or plugin contexts, start the framework and run scripts through the native methods,
 * and finally destroy the context. In the other direction, the flush-queue and import-scripts
 * entry points decode UTF-8 payloads, log them, and hand them to the callbacks registered for that
 * instance id. Registration therefore has to happen before the runtime sends anything for that id.
 */
package com.alibaba.triver.jscworker;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ariver.app.api.monitor.RVMonitor;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class JSRuntimeBridge implements Serializable {
    private static final String TAG = "JSRuntimeBridge";
    public static final int TYPE_EXECJS_ERROR = 1;
    public static final int TYPE_NATIVE_CRASH = 2;
    /**
     * Cached singleton; it is created on the first getInstance call and never replaced, even when
     * library loading failed.
     */
    private static JSRuntimeBridge mJSRuntimeBridge = null;
    /**
     * Callback tables keyed by instance id; a second initJSEngine for the same id overwrites the
     * earlier pair.
     */
    private Map<String, ImportScriptsCallback> mImportScriptsCallbacks = new HashMap<>();
    private Map<String, AsyncJsapiCallback> mAsyncJsapiCallbacks = new HashMap<>();
    /**
     * Becomes true only after all three libraries load, so isBridgeInit tells a usable bridge
     * apart from one whose loading failed.
     */
    static boolean sInit = false;

    private JSRuntimeBridge() {
        // Loading stops at the first library that fails. The failure is logged and sInit stays
        // false, but the constructor still returns, so an instance exists either way.
        try {
            loadLocalLib("WTF");
            loadLocalLib("JavaScriptCore");
            loadLocalLib("tb_ariver_jsruntime");
            sInit = true;
        } catch (Throwable e) {
            RVProxy.get(RVMonitor.class).errorLog("Worker", "load JSC.so error", "Worker", "", "", null);
        }

    }

    public static JSRuntimeBridge getInstance() {
        // The class lock is held for the whole check-and-create, so concurrent first calls build
        // one instance and load the libraries once.
        synchronized (JSRuntimeBridge.class) {
            if (mJSRuntimeBridge == null) {
                synchronized (JSRuntimeBridge.class) {
                    mJSRuntimeBridge = new JSRuntimeBridge();
                }
            }
            return mJSRuntimeBridge;
        }
    }

    /**
     * Must run before the runtime calls back for this id, because the flush and import handlers
     * look the callbacks up by id and call them directly.
     */
    public void initJSEngine(String instanceId, ImportScriptsCallback importScriptsCallback, AsyncJsapiCallback asyncJsapiCallback) {
        mImportScriptsCallbacks.put(instanceId, importScriptsCallback);
        mAsyncJsapiCallbacks.put(instanceId, asyncJsapiCallback);
    }

    public ImportScriptsCallback getImportScriptsCallback(String instanceId) {
        return mImportScriptsCallbacks.get(instanceId);
    }

    public AsyncJsapiCallback getAsyncJsapiCallback(String instanceId) {
        return mAsyncJsapiCallbacks.get(instanceId);
    }

    private native int nativeCreatePluginContext(String instanceId, String pluginId, String header, String framework);

    public int createPluginContext(String instanceId, String pluginId, String header, String framework) {
        return this.nativeCreatePluginContext(instanceId, pluginId, header, framework);
    }

    private native int nativeCreateAppContext(String instanceId, String header, String framework);

    public int createAppContext(String instanceId, String header, String framework) {
        return this.nativeCreateAppContext(instanceId, header, framework);
    }

    private native int nativeInjectAppFramework(long napiEnv, String instanceId, String framework);

    public int injectAppFramework(long napiEnv, String instanceId, String framework, String header) {
        return this.nativeInjectAppFramework(napiEnv, instanceId, framework);
    }

    private native int nativeInitAppFramework(String instanceId, String framework, JSCObject[] args);

    /**
     * Turns each entry into a JSCObject built from the value and tagged with the key, e.g. {"a":
     * 1} becomes one object with key "a". The order follows the map's iteration. A null map gives
     * a null array, and an empty map an empty array.
     */
    private JSCObject[] fromMapToWMLJSObjects(Map<String, Object> map) {
        JSCObject[] objects = null;
        if (map != null) {
            List<JSCObject> list = new ArrayList<>();
            Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<String, Object> entry = iterator.next();
                JSCObject jscObject = new JSCObject(entry.getValue());
                jscObject.key = entry.getKey();
                list.add(jscObject);
            }

            objects = list.toArray(new JSCObject[list.size()]);
        }

        return objects;
    }

    public int initAppFramework(String appId, String framework, String frameworkName, Map<String, Object> args) {
        Log.d("JSRuntimeBridge", "JSRuntimeBridge::execJsOnWorker: framework = " + framework + ", frameworkName=" + frameworkName);
        // The native return code is passed back unchanged; frameworkName only appears in the log.
        return this.nativeInitAppFramework(appId, framework, this.fromMapToWMLJSObjects(args));
    }

    private native int nativeInitAppFrameworkImmediate(String instanceId, String framework, JSCObject[] args);

    public int initAppFrameworkImmediate(String appId, String framework, String frameworkName, Map<String, Object> args) {
        Log.d("JSRuntimeBridge", "JSRuntimeBridge::execJsOnWorker: framework = " + framework + ", frameworkName=" + frameworkName);
        // Same conversion as initAppFramework, but routed through the immediate native variant.
        return this.nativeInitAppFrameworkImmediate(appId, framework, this.fromMapToWMLJSObjects(args));
    }

    private native int nativeExecJsOnWorker(String instanceId, String script, JSCObject[] args);

    public int execJsOnWorker(String instanceId, String desc, String func, String param) {
        Log.d("JSRuntimeBridge", "JSRuntimeBridge::execJsOnWorker: " + func + ", " + param);
        // Wraps param in an AlipayJSBridge._invokeJS call and runs it through the framework-init
        // native path with no args. For example, param {"x":1} runs
        // AlipayJSBridge._invokeJS({"x":1}), and func only shows up in the log.
        return this.nativeInitAppFramework(instanceId, "AlipayJSBridge._invokeJS(" + param + ")", null);
    }

    private native int nativeDestoryAppContext(String instanceId);

    public int destroyAppContext(String instanceId) {
        // Returns 0 whatever the native call reports.
        this.nativeDestoryAppContext(instanceId);
        return 0;
    }

    public void NativeFlushQueueImmediate(String appId, String func, String viewId, byte[] data) {
        // Decodes the batch as UTF-8 and records it in the flow log. It then forwards func, viewId
        // and the text to the async callback registered for appId; an unregistered appId makes the
        // lookup return null and this call throw.
        String s = new String(data, Charset.forName("UTF-8"));
        Log.d("JSRuntimeBridge", "JSRuntimeBridge::NativeFlushQueueImmediate: " + appId + ", " + func + ", " + viewId + ", " + s);
        RVProxy.get(RVMonitor.class).flowLog("700010", "NativeFlushQueue:w2r:: " + s, "JSCWorker", appId, viewId, null);
        this.getAsyncJsapiCallback(appId).flushQueue(func, viewId, s);
    }

    public void ImportScripts(String instanceId, byte[] param) {
        // Same flow as the queue flush, handing the decoded script request to the import callback
        // for instanceId.
        String s = new String(param, Charset.forName("UTF-8"));
        Log.d("JSRuntimeBridge", "JSRuntimeBridge::ImportScripts: " + instanceId + ", " + s);
        RVProxy.get(RVMonitor.class).flowLog("700010", "ImportScripts:w2r:: " + s, "JSCWorker", instanceId, "", null);
        this.getImportScriptsCallback(instanceId).invoke(s);
    }

    public boolean isBridgeInit() {
        return sInit;
    }

    public void reportJSException(int type, String instanceId, String entry, String exceptionDetail, String stacks) {
        // exceptionDetail must be non-null because its length is logged first. The detail then
        // goes to an RVMonitor error log tagged with the instance id, and to a monitored error
        // whose code embeds the detail text.
        Log.e("JSRuntimeBridge", exceptionDetail.length() + " reportJSException instanceId:" + instanceId + "func: " + entry + "exception: " + exceptionDetail);
        RVProxy.get(RVMonitor.class).errorLog("RV_JS_ERROR", "func: " + entry + "reportJSException: " + exceptionDetail, "RV_JS_ERROR", instanceId, null, null);
        RVProxy.get(RVMonitor.class).error(null, "RV_JS_ERROR", "[JSC_JSError] " + exceptionDetail, "reportJSException: " + exceptionDetail, null, null);
    }

    /**
     * Returns an empty string when there is no application context. Otherwise it creates the
     * windmill_jsc_crash folder under the public Documents directory and package name if needed,
     * and returns the crash_dump.log path inside it.
     */
    static String getCrashFilePath() {
        Context ctx = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        if (ctx == null) {
            return "";
        } else {
            String dupPathStr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + ctx.getPackageName() + File.separator + "windmill_jsc_crash";
            File dumpPath = new File(dupPathStr);
            if (!dumpPath.exists()) {
                dumpPath.mkdirs();
            }

            return dupPathStr + File.separator + "crash_dump.log";
        }
    }

    /**
     * An empty result from findSoPath, or any exception it throws, becomes null after logging.
     */
    private static String getLocalLibRealPath(String lib) {
        try {
            String libPath = findSoPath(lib);
            if (!TextUtils.isEmpty(libPath)) {
                return libPath;
            } else {
                Log.e("JSRuntimeBridge", "findLibJscRealPath " + libPath);
                return null;
            }
        } catch (Exception e) {
            Log.e("JSRuntimeBridge", "getLibJScRealPath exception:", e);
            return null;
        }
    }

    /**
     * Derives the path from the cache dir and returns it only if that file exists. For example,
     * lib WTF with cache dir /data/user/0/com.app/cache gives /data/user/0/com.app/lib/libWTF.so.
     * An empty cache dir returns an empty string.
     */
    private static String findSoPath(String lib) {
        String soName = "lib" + lib + ".so";
        String cacheDir = getCacheDir();
        String soPath = null;

        if (TextUtils.isEmpty(cacheDir)) {
            soPath = "";
            Log.e("JSRuntimeBridge", "Cache dir is null!");
        } else {
            // the app's native lib dir sits beside its cache dir
            if (cacheDir.indexOf("/cache") > 0) {
                String libsPath = cacheDir.replace("/cache", "/lib");
                File soFile = new File(libsPath, soName);
                soPath = soFile.getAbsolutePath();
            }
            Log.e("JSRuntimeBridge", "soPath is " + soPath);
            File check = new File(soPath);
            // A missing file turns the result into null, which sends loadLocalLib to its fallback.
            if (!check.exists()) {
                soPath = null;
                Log.e("JSRuntimeBridge", "Can't find so " + lib);
            } else {
                Log.e("JSRuntimeBridge", lib + " use lib so");
            }
        }
        return soPath;
    }

    private static String getCacheDir() {
        String cachePath = null;
        Context ctx = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
        // Stays null when the environment has no application context.
        if (ctx != null) {
            cachePath = ctx.getCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * Tries the absolute path first. When that path is null or cannot be loaded, System.load
     * throws and System.loadLibrary searches the default library path by name, e.g. WTF resolves
     * to libWTF.so. A second failure is rethrown to the constructor, which skips the remaining
     * loads.
     */
    private static void loadLocalLib(String lib) {
        try {
            System.load(getLocalLibRealPath(lib));
        } catch (Throwable e) {
            try {
                Log.e("JSRuntimeBridge", "Load " + lib + " exception:", e);
                System.loadLibrary(lib);
            } catch (Throwable e1) {
                throw e1;
            }
        }
    }
}
