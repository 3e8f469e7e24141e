package com.milavan.wireless.utils.dxevent;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.expression.event.a_2;

/**
 * Hears the template events that the open-URL handler passes on. Listeners take the event as a
 * DXEvent or as its expression form a_2; the DXEvent form hands on to the a_2 form.
 */
public interface IDXEventListener {

    default boolean handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        return event instanceof a_2 && handleEvent((a_2) event, args, runtimeContext);
    }

    default boolean handleEvent(a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        return false;
    }
}
