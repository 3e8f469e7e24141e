/*
 * Groups IAppLaunchListener instances behind one IAppLaunchListener and forwards each
 * onLaunchChanged to every member. Membership changes and dispatch are all posted through ApmImpl,
 * so the list is read or written only inside those runnables. A null listener is rejected before
 * anything is posted.
 */
package com.taobao.application.common.impl;

import com.taobao.application.common.IAppLaunchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个IAppLaunchListener的代理类
 */
/* package */ class AppLaunchListenerGroup implements IAppLaunchListener, IListenerGroup {

    private final List<IAppLaunchListener> listeners = new ArrayList<IAppLaunchListener>(2);

    @Override
    public void addListener(Object listener) {
        // An argument that is not an IAppLaunchListener fails the cast with ClassCastException
        // before anything is posted.
        addLaunchListener((IAppLaunchListener)listener);
    }

    @Override
    public void removeListener(Object listener) {
        removeLaunchListener((IAppLaunchListener)listener);
    }

    public void addLaunchListener(final IAppLaunchListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Listeners that are equal by equals are skipped, so a repeated add keeps one
                // entry.
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        });

    }

    public void removeLaunchListener(final IAppLaunchListener listener) {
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

    @Override
    public void onLaunchChanged(final int launchCount, final int launchTime) {
        // launchCount and launchTime are captured as final copies, so the posted dispatch sends
        // this call's values even if it runs later.
        runAsync(new Runnable() {
            @Override
            public void run() {
                for (IAppLaunchListener listener : listeners) {
                    listener.onLaunchChanged(launchCount, launchTime);
                }
            }
        });

    }

    private void runAsync(Runnable runnable) {
        ApmImpl.getInstance().post(runnable);
    }
}
