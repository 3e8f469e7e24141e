package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.expression.event.DXExpressionEvent;

/**
 * Both callbacks receive the args array together with the runtime context they run in.
 */
public interface IDXEventHandler {
    /**
     * 事件响应.
     *
     * @param event   event
     * @param objects args
     */
    void handleEvent(DXExpressionEvent event, Object[] objects, DXRuntimeContext context);

    /**
     * 在事件执行之前对args进行预处理.
     *
     * @param objects args
     */
    void prepareBindEventWithArgs(Object[] objects, DXRuntimeContext context);
}
