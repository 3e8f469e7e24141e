// Stand-in for DinamicX (template renderer): base of the app's template event handlers.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;

public abstract class DXAbsEventHandler implements IDXEventHandler {
    public abstract void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext);

    @Override
    public void handleEvent(DXExpressionEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        handleEvent((DXEvent) event, args, runtimeContext);
    }

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }
}
