/*
 * Hands a DinamicX event to the JavaScript manager registered for the rendering engine.
 * handleEvent takes the engine id from bnB(), looks up that engine's manager in CubeXJSEngines,
 * and passes the first argument as a string, plus the runtime context, to the manager's
 * fireItemEvent. A CubeXJSManager is called directly, and any other manager type is called by
 * reflection. A reflective failure is logged and shown through showTip as a debug-only toast.
 * Unlike the other methods here, handleEvent runs its body without consulting the $ipChange hook.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.app.FragmentActivity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.cubex.js.CubeXJSEngines;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CubeXJSEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "DXGgCubeXJSEventEventHandler";
    public static final long DX_EVENT_ID = 6605440871583962706L;

    public CubeXJSEventHandler() {
    }

    @Override
    public void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objects, dxRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objects, dxRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] objects, DXRuntimeContext runtimeContext) {
        if (objects != null && objects.length != 0) {
            // A null runtime context or a host that is not a FragmentActivity drops the event
            // without a log.
            if (runtimeContext != null && runtimeContext.getContext() instanceof FragmentActivity) {
                String engineId = runtimeContext.bnB().getEngineId();
                Object jsManager = CubeXJSEngines.getJSManager(engineId);
                // With no manager registered for this engine id, the event is logged at info level
                // and dropped.
                if (jsManager != null) {
                    if (jsManager instanceof CubeXJSManager) {
                        ((CubeXJSManager) jsManager).fireItemEvent(objects[0].toString(), runtimeContext);
                    } else {
                        Class<?> aClass = jsManager.getClass();

                        // Other managers are reached through their own fireItemEvent method.
                        try {
                            // Looks only at methods declared on the manager's own class with
                            // parameters (Object, DXRuntimeContext). An inherited method, or one
                            // taking a String, is not found and lands in the catch below.
                            Method fireItemEventMethod = aClass.getDeclaredMethod("fireItemEvent", Object.class, DXRuntimeContext.class);
                            // Lets a private or package-private fireItemEvent be invoked.
                            fireItemEventMethod.setAccessible(true);
                            fireItemEventMethod.invoke(jsManager, objects[0].toString(), runtimeContext);
                        } catch (NoSuchMethodException | IllegalAccessException |
                                InvocationTargetException e) {
                            // Also reached when fireItemEvent itself throws, because invoke wraps
                            // that in InvocationTargetException. The failure is logged; only a
                            // debug build also shows a tip.
                            MilavanLog.i("DXGgCubeXJSEventEventHandler", "fireItemEvent failed: " + e);
                            this.showTip(runtimeContext, "非CubeXJSManager 无法找到处理dx事件方法");
                        }

                    }
                } else {
                    MilavanLog.i("DXGgCubeXJSEventEventHandler", "js manager is null");
                }
            }
        }
    }

    private void showTip(DXRuntimeContext runtimeContext, String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("132f1ce0", new Object[]{this, runtimeContext, message});
        } else {
            // Release builds show nothing, and the caller has already logged the failure.
            if (AppUtils.isDebug()) {
                ToastUtil.showDebugToast(runtimeContext.getContext(), message);
            }

        }
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(CubeXJSEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted, and it forwards to the superclass
        // prepareBindEventWithArgs. Any other name throws InstantReloadException.
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/ap"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
