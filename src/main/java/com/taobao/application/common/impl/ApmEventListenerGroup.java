/*
 * Fans each event out to a list of IApmEventListener instances and is itself an IApmEventListener,
 * so it can stand wherever one listener is expected. Adding, removing and dispatching are all
 * wrapped in runnables handed to ApmImpl's post, so the ArrayList is never touched on the caller's
 * thread.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IApmEventListener;

import java.util.ArrayList;

public class ApmEventListenerGroup implements IApmEventListener, IListenerGroup {
    private final ArrayList<IApmEventListener> listeners = new ArrayList<IApmEventListener>();

    @Override
    public void addListener(Object listener) {
        // The Object is cast, so a listener of another type throws ClassCastException here on the
        // caller's thread.
        addEventListener((IApmEventListener)listener);
    }

    @Override
    public void removeListener(Object listener) {
        removeEventListener((IApmEventListener)listener);
    }

    @Override
    public void onEvent( final int event) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                for (IApmEventListener listener : listeners) {
                    listener.onEvent(event);
                }
            }
        });

    }

    public void addEventListener( final IApmEventListener listener) {
        // A null listener is rejected at once on the caller's thread, before anything is posted.
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                // contains uses equals, so adding an equal listener again leaves one entry.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });

    }

    public void removeEventListener( final IApmEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                listeners.remove(listener);
            }
        });

    }

    private void runAsync(Runnable runnable) {
        ApmImpl.getInstance().post(runnable);
    }

}
