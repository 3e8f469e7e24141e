/*
 * Finishes the hosting Activity when its DinamicX event fires, ignoring the event arguments. As in
 * the sibling handlers, a non-null static $ipChange hook takes over each call. ipc$super lets that
 * hook reach the superclass prepareBindEventWithArgs.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class CloseActivityEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = 9274231894491525L;

    public CloseActivityEventHandler() {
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
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dxEvent, objects, runtimeContext});
        } else {
            // The event does nothing when the runtime context is null or its Context is not an
            // Activity, for example an application Context.
            if (runtimeContext != null && runtimeContext.getContext() instanceof Activity) {
                Activity activity = (Activity) runtimeContext.getContext();
                activity.finish();
            }

        }
    }

    // Lets patched code reach the superclass implementation.
    public static Object ipc$super(CloseActivityEventHandler handler, String methodName, Object... args) throws InstantReloadException {
        // Only one method-name hash is accepted, and it forwards to the superclass method. Any
        // other name throws InstantReloadException with the name and its hash.
        if (methodName.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/cubex/utils/al"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    private void super$prepareBindEventWithArgs(Object[] objects, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(objects, dxRuntimeContext);
    }
}
