package com.milavan.wireless.utils.dxevent;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes a template event on to every registered listener, in registration order.
 */
public class DXEventListenerMgr {

    private static final DXEventListenerMgr INSTANCE = new DXEventListenerMgr();

    private final List<IDXEventListener> listeners = new ArrayList<IDXEventListener>();

    public static DXEventListenerMgr getInstance() {
        return INSTANCE;
    }

    public synchronized void registListener(IDXEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregistListener(IDXEventListener listener) {
        listeners.remove(listener);
    }

    /** True when some listener handled the event. */
    public boolean handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        List<IDXEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<IDXEventListener>(listeners);
        }
        boolean handled = false;
        for (IDXEventListener listener : copy) {
            handled |= listener.handleEvent(event, args, runtimeContext);
        }
        return handled;
    }
}
