package com.milavan.bifrost.jsbridge.jsengine.jsc;

import android.jsc.JSContext;
import android.jsc.JSFunction;
import android.jsc.JSObject;
import android.util.Log;

import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.manager.JsEventManager;
import com.milavan.bifrost.jsbridge.manager.JsHybridManager;
import com.milavan.bifrost.jsbridge.manager.NativeHybridManager;

/**
 * The JSC form of JsFunctionListener: each native function is a JSFunction whose method of the
 * same name takes the two string arguments the script passes.
 */
public class JscJsFunctionListenerImpl implements JsFunctionListener {

    private static final String TAG = "JscJsFunctionListener";

    private JscJsContextListenerImpl mJsContextListener;
    private ContextDebugInterface mContextDebugInterface;

    public JscJsFunctionListenerImpl(JscJsContextListenerImpl jsContextListener) {
        mJsContextListener = jsContextListener;
    }

    @Override
    public void setContextDebugInterface(ContextDebugInterface contextDebugInterface) {
        mContextDebugInterface = contextDebugInterface;
    }

    private void addJSFunction(String managerName, String methodName, JSFunction jsFunction) {
        if (mJsContextListener == null) {
            return;
        }
        JSObject managerContext = mJsContextListener.getManagerContext(managerName);
        if (managerContext != null) {
            managerContext.property(methodName, jsFunction);
        }
        Log.i(TAG, "addJSFunction (managerName)" + managerName + ",(methodName)" + methodName);
    }

    private JSContext context() {
        return mJsContextListener == null ? null : mJsContextListener.getJSContext();
    }

    @Override
    public void handleJsEvent(final JsEventManager jsEventManager, String managerName, String methodName, final String jsFunctionName) {
        addJSFunction(managerName, methodName, new JSFunction(context(), jsFunctionName) {
            public boolean handleJsEvent(String eventName, String eventData) {
                jsEventManager.handleJsEvent(eventName, eventData);
                return true;
            }
        });
    }

    @Override
    public void invokeJSAsyncMethodCallBack(final JsHybridManager jsHybridManager, String managerName, String methodName, String jsFunctionName) {
        addJSFunction(managerName, methodName, new JSFunction(context(), jsFunctionName) {
            public boolean invokeJSAsyncMethodCallBack(String callbackId, String responseData) {
                jsHybridManager.invokeJSAsyncMethodCallBack(callbackId, responseData);
                return true;
            }
        });
    }

    @Override
    public void invokeNativeSyncMethod(final NativeHybridManager nativeHybridManager, String managerName, String methodName, String jsFunctionName) {
        addJSFunction(managerName, methodName, new JSFunction(context(), jsFunctionName) {
            public String invokeNativeSyncMethod(String method, String data) {
                return nativeHybridManager.invokeNativeSyncMethod(method, data);
            }
        });
    }

    @Override
    public void invokeNativeAsyncMethod(final NativeHybridManager nativeHybridManager, String managerName, String methodName, String jsFunctionName) {
        addJSFunction(managerName, methodName, new JSFunction(context(), jsFunctionName) {
            public boolean invokeNativeAsyncMethod(String method, String data) {
                nativeHybridManager.invokeNativeAsyncMethod(method, data);
                return true;
            }
        });
    }

    @Override
    public void garbageCollect() {
        mJsContextListener = null;
    }
}
