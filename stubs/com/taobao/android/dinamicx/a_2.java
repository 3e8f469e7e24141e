// Stand-in for DinamicX (template renderer): the event handler base under its short name; the engine's
// call hands on to handleEvent with the expression event.
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;

public abstract class a_2 implements IDXEventHandler {
    public abstract void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext);

    @Override
    public void handleEvent(DXExpressionEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        handleEvent((com.taobao.android.dinamicx.expression.event.a_2) event, args, runtimeContext);
    }

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }
}
