/*
 * Handles a DinamicX back event by finishing the activity that hosts the template.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGgBackEventHandler extends DXAbsEventHandler {

    public static final long serialUid = 9274231894491525L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        // Only delegates to the base class; no per-binding preparation is done here.
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext runtimeContext) {
        // Does nothing when the runtime context is null or its context is not an Activity, for
        // example an application context.
        if (runtimeContext != null && runtimeContext.getContext() instanceof Activity) {
            ((Activity) runtimeContext.getContext()).finish();
        }
    }
}
