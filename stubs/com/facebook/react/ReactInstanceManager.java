/* Stand-in for React Native's instance manager: keeps the packages the app adds, makes their
 * native modules, and dispatches a JS call "module.method" with JSON arguments to the module's
 * @ReactMethod; callback arguments (callback ids) answer to the listener the caller gives. */
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {

    /** Receives what a module hands to a JS callback. */
    public interface CallbackListener {
        void onCallback(String callbackId, Object[] args);
    }

    private final Application mApplication;
    private Activity mCurrentActivity;
    private final List<ReactPackage> mPackages;
    private final String mJSBundleFile;
    private final String mJSMainModulePath;
    private final NativeModuleCallExceptionHandler mExceptionHandler;
    private LifecycleState mLifecycleState;
    private ReactApplicationContext mCurrentReactContext;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private DefaultHardwareBackBtnHandler mBackBtnHandler;

    private ReactInstanceManager(Builder b) {
        mApplication = b.application;
        mCurrentActivity = b.currentActivity;
        mPackages = b.packages;
        mJSBundleFile = b.jsBundleFile;
        mJSMainModulePath = b.jsMainModulePath;
        mExceptionHandler = b.exceptionHandler;
        mLifecycleState = b.initialLifecycleState;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    public String getJSMainModulePath() {
        return mJSMainModulePath;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }

    /** Makes the context and the packages' native modules (no JS bundle runs here). */
    public synchronized void createReactContextInBackground() {
        if (mCurrentReactContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        for (ReactPackage p : mPackages) {
            for (NativeModule module : p.createNativeModules(context)) {
                mModules.put(module.getName(), module);
                module.initialize();
            }
        }
        mCurrentReactContext = context;
        if (mCurrentActivity != null && mLifecycleState == LifecycleState.RESUMED) {
            context.onHostResume(mCurrentActivity);
        }
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public synchronized NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        mCurrentActivity = activity;
        mBackBtnHandler = handler;
        mLifecycleState = LifecycleState.RESUMED;
        if (mCurrentReactContext != null) mCurrentReactContext.onHostResume(activity);
    }

    public void onHostResume(Activity activity) {
        onHostResume(activity, null);
    }

    public void onHostPause(Activity activity) {
        onHostPause();
    }

    public void onHostPause() {
        mLifecycleState = LifecycleState.BEFORE_RESUME;
        if (mCurrentReactContext != null) mCurrentReactContext.onHostPause();
    }

    public void onHostDestroy(Activity activity) {
        onHostDestroy();
    }

    public void onHostDestroy() {
        mLifecycleState = LifecycleState.BEFORE_CREATE;
        if (mCurrentReactContext != null) mCurrentReactContext.onHostDestroy();
        mCurrentActivity = null;
    }

    /** Drops the context and its native modules; the manager is not used again. */
    public synchronized void destroy() {
        onHostDestroy();
        mCurrentReactContext = null;
        mModules.clear();
    }

    /** No JS handles the back key here: it goes back to the host. */
    public void onBackPressed() {
        if (mBackBtnHandler != null) mBackBtnHandler.invokeDefaultOnBackPressed();
    }

    /** The developer menu belongs to the JS engine; there is none here. */
    public void showDevOptionsDialog() {
    }

    /**
     * Calls method of the named module with the JSON arguments. A module's exception goes to the
     * app's exception handler; an unknown module or method is an IllegalArgumentException.
     */
    public Object callNativeModule(String moduleName, String methodName, JSONArray args, CallbackListener listener) {
        createReactContextInBackground();
        NativeModule module = getNativeModule(moduleName);
        if (module == null) throw new IllegalArgumentException("no module " + moduleName);
        Method method = null;
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(methodName) && m.getAnnotation(ReactMethod.class) != null) {
                method = m;
                break;
            }
        }
        if (method == null) throw new IllegalArgumentException("no method " + moduleName + "." + methodName);
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = args != null && i < args.length() ? args.opt(i) : null;
            values[i] = convert(types[i], arg == JSONObject.NULL ? null : arg, listener);
        }
        try {
            return method.invoke(module, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            Exception ex = cause instanceof Exception ? (Exception) cause : new RuntimeException(cause);
            if (mExceptionHandler != null) {
                mExceptionHandler.handleException(ex);
                return null;
            }
            if (ex instanceof RuntimeException) throw (RuntimeException) ex;
            throw new RuntimeException(ex);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Class<?> type, Object arg, final CallbackListener listener) {
        if (type == Callback.class) {
            final String id = String.valueOf(arg);
            return new Callback() {
                @Override
                public void invoke(Object... args) {
                    if (listener != null) listener.onCallback(id, args);
                }
            };
        }
        if (type == ReadableMap.class) return arg == null ? null : WritableNativeMap.fromMap(toMap((JSONObject) arg));
        if (type == ReadableArray.class) return arg == null ? null : WritableNativeArray.fromList(toList((JSONArray) arg));
        if (type == String.class) return arg == null ? null : arg.toString();
        if (type == int.class || type == Integer.class) return arg == null ? 0 : ((Number) arg).intValue();
        if (type == double.class || type == Double.class) return arg == null ? 0d : ((Number) arg).doubleValue();
        if (type == float.class || type == Float.class) return arg == null ? 0f : ((Number) arg).floatValue();
        if (type == boolean.class || type == Boolean.class) return arg != null && (Boolean) arg;
        return arg;
    }

    private static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, plain(json.opt(key)));
        }
        return map;
    }

    private static List<Object> toList(JSONArray json) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) list.add(plain(json.opt(i)));
        return list;
    }

    private static Object plain(Object value) {
        if (value == JSONObject.NULL) return null;
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) return toList((JSONArray) value);
        return value;
    }

    /** Collects what the app configures. */
    public static class Builder {
        private Application application;
        private Activity currentActivity;
        private final List<ReactPackage> packages = new ArrayList<>();
        private String jsBundleFile;
        private String jsMainModulePath;
        private NativeModuleCallExceptionHandler exceptionHandler;
        private LifecycleState initialLifecycleState = LifecycleState.BEFORE_CREATE;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setCurrentActivity(Activity activity) {
            this.currentActivity = activity;
            return this;
        }

        public Builder setJSBundleFile(String file) {
            this.jsBundleFile = file;
            return this;
        }

        public Builder setJSMainModulePath(String path) {
            this.jsMainModulePath = path;
            return this;
        }

        public Builder setJSMainModuleName(String name) {
            return setJSMainModulePath(name);
        }

        public Builder setJSCConfig(JSCConfig config) {
            return this;
        }

        public Builder addPackage(ReactPackage reactPackage) {
            packages.add(reactPackage);
            return this;
        }

        public Builder setUseDeveloperSupport(boolean use) {
            return this;
        }

        public Builder setInitialLifecycleState(LifecycleState state) {
            this.initialLifecycleState = state;
            return this;
        }

        public Builder setNativeModuleCallExceptionHandler(NativeModuleCallExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        public ReactInstanceManager build() {
            if (application == null) throw new IllegalStateException("Application property has not been set with this builder");
            return new ReactInstanceManager(this);
        }
    }
}
