/*
 * Fronts an IApplicationMonitor that is installed later, so listeners can register before the
 * monitor exists. Each register or unregister call forwards straight to the monitor once it is
 * set; otherwise it records the request under the class lock in a pair of pending collections for
 * that listener kind. setMonitor then replays every pending add and remove into the new monitor
 * and clears them. Query methods are not queued: before a monitor exists they return
 * IAppPreferences.DEFAULT or null.
 */
package com.taobao.application.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApmManager {
    /**
     * Null until setMonitor runs. Each method reads it once into a local, so the null check and
     * the call use the same reference.
     */
    private static IApplicationMonitor monitor;

    /**
     * Keyed by listener, so registering the same callback twice before the monitor exists keeps
     * one entry, and the last checkCount wins.
     */
    private static final Map<Apm.OnActivityLifecycleCallbacks, Boolean> pendingActivityLifecycleMap
        = new ConcurrentHashMap<Apm.OnActivityLifecycleCallbacks, Boolean>();
    /**
     * Holds removals requested before the monitor exists. For each kind, the add collection and
     * this kind of removed list together record the net intent for a listener.
     */
    private static final List<Apm.OnActivityLifecycleCallbacks> pendingRemovedActivityLifecycles
        = new CopyOnWriteArrayList<Apm.OnActivityLifecycleCallbacks>();

    /**
     * Lists allow duplicates, so two registerPageListener calls before setMonitor queue the
     * listener twice, and both copies are replayed.
     */
    private static final List<Apm.OnPageListener> pendingPageListeners = new CopyOnWriteArrayList<Apm.OnPageListener>();
    private static final List<Apm.OnPageListener> pendingRemovedPageListeners
        = new CopyOnWriteArrayList<Apm.OnPageListener>();

    private static final List<Apm.OnAppLaunchListener> pendingAppLaunchListeners
        = new CopyOnWriteArrayList<Apm.OnAppLaunchListener>();
    private static final List<Apm.OnAppLaunchListener>pendingRemovedAppLaunchListeners
        = new CopyOnWriteArrayList<Apm.OnAppLaunchListener>();

    /**
     * Event listeners queued before setMonitor, kept in registration order for replay.
     */
    private static final List<IApmEventListener> pendingApmEventListeners = new CopyOnWriteArrayList<IApmEventListener>();
    private static final List<IApmEventListener> pendingRemovedApmEventListeners = new CopyOnWriteArrayList<IApmEventListener>();

    private static final List<IBlockListener> pendingBlockListeners = new CopyOnWriteArrayList<IBlockListener>();
    private static final List<IBlockListener> pendingRemovedBlockListeners = new CopyOnWriteArrayList<IBlockListener>();

    public static void registerActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener, boolean checkCount) {
        // Fast path without the lock. If the monitor appears between this read and the lock, the
        // re-read inside the block forwards directly instead of queuing.
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            // checkCount is passed through unchanged; its effect is decided by the monitor.
            monitor.addActivityLifecycle(listener, checkCount);
        } else {
            // The class lock orders queuing against setMonitor's drain. A call that locks first
            // gets queued and drained, and a call that locks after the drain sees the monitor, so
            // no request is left queued.
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.addActivityLifecycle(listener, checkCount);
                    return;
                }
                // Register drops any queued removal of the same listener, so register after
                // unregister leaves only the add pending.
                pendingActivityLifecycleMap.put(listener, checkCount);
                pendingRemovedActivityLifecycles.remove(listener);
            }
        }
    }

    public static void unregisterActivityLifecycle(Apm.OnActivityLifecycleCallbacks listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.removeActivityLifecycle(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.removeActivityLifecycle(listener);
                    return;
                }
                // Unregister records the removal and cancels a queued add. The removal is recorded
                // even for a listener that was never added, and it is replayed against the monitor
                // later.
                pendingRemovedActivityLifecycles.add(listener);
                pendingActivityLifecycleMap.remove(listener);
            }
        }
    }

    public static void registerPageListener(Apm.OnPageListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.addPageListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.addPageListener(listener);
                    return;
                }
                pendingPageListeners.add(listener);
                pendingRemovedPageListeners.remove(listener);
            }
        }
    }

    public static void unregisterPageListener(Apm.OnPageListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.removePageListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.removePageListener(listener);
                    return;
                }
                pendingRemovedPageListeners.add(listener);
                // List.remove takes out only one occurrence. After two registers and one
                // unregister the listener sits in both lists, and setMonitor replays adds before
                // removes, so it ends up removed.
                pendingPageListeners.remove(listener);
            }
        }
    }

    public static void registerAppLaunchListener(Apm.OnAppLaunchListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.addAppLaunchListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.addAppLaunchListener(listener);
                    return;
                }
                pendingAppLaunchListeners.add(listener);
                pendingRemovedAppLaunchListeners.remove(listener);
            }
        }
    }

    /**
     * Alias of registerAppLaunchListener, with identical queuing.
     */
    public static void addAppLaunchListener(Apm.OnAppLaunchListener listener) {
        registerAppLaunchListener(listener);
    }

    public static void unregisterAppLaunchListener(Apm.OnAppLaunchListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.removeAppLaunchListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.removeAppLaunchListener(listener);
                    return;
                }
                pendingRemovedAppLaunchListeners.add(listener);
                pendingAppLaunchListeners.remove(listener);
            }
        }
    }

    public static IAppPreferences getAppPreferences() {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            return monitor.getAppPreferences();
        } else {
            // Before a monitor exists, callers get IAppPreferences.DEFAULT rather than null.
            return IAppPreferences.DEFAULT;
        }
    }

    /**
     * Not queued: returns null until a monitor is installed.
     */
    public static Activity getTopActivity() {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            return monitor.getTopActivity();
        } else {
            return null;
        }
    }

    public static void addApmEventListener(IApmEventListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.addApmEventListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.addApmEventListener(listener);
                    return;
                }
                pendingApmEventListeners.add(listener);
                pendingRemovedApmEventListeners.remove(listener);
            }
        }
    }

    public static void removeApmEventListener(IApmEventListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.removeApmEventListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.removeApmEventListener(listener);
                    return;
                }
                pendingRemovedApmEventListeners.add(listener);
                pendingApmEventListeners.remove(listener);
            }
        }
    }

    /**
     * Follows the same queue-or-forward pattern as the other listener kinds, with its own pair of
     * pending lists.
     */
    public static void addApmBlockListener(@NonNull IBlockListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.addApmBlockListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.addApmBlockListener(listener);
                    return;
                }
                pendingBlockListeners.add(listener);
                pendingRemovedBlockListeners.remove(listener);
            }
        }
    }

    /**
     * Removal counterpart of addApmBlockListener. It cancels a queued add and queues the removal
     * when no monitor is set.
     */
    private static void removeApmBlockListener(@NonNull IBlockListener listener) {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            monitor.removeApmBlockListener(listener);
        } else {
            synchronized (ApmManager.class) {
                monitor = ApmManager.monitor;
                if (monitor != null) {
                    monitor.removeApmBlockListener(listener);
                    return;
                }
                pendingRemovedBlockListeners.add(listener);
                pendingBlockListeners.remove(listener);
            }
        }
    }

    /**
     * Not queued: returns null until setMonitor has run, so early callers must handle a missing
     * handler or looper.
     */
    public static Handler getAsyncHandler() {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            return monitor.getAsyncHandler();
        }
        return null;
    }

    public static Looper getAsyncLooper() {
        IApplicationMonitor monitor = ApmManager.monitor;
        if (monitor != null) {
            return monitor.getAsyncLooper();
        }
        return null;
    }

    /**
     * Package-private and called from MonitorInitializer. The field is written before the lock is
     * taken, so any register call that enters the lock afterward forwards directly, and requests
     * already queued are drained here.
     */
    static void setMonitor(IApplicationMonitor monitor) {
        ApmManager.monitor = monitor;
        synchronized (ApmManager.class) {
            // For each kind, pending adds are replayed before pending removes, and each collection
            // is cleared right after its replay while the lock is still held.
            for (Map.Entry<Apm.OnActivityLifecycleCallbacks, Boolean> entry : pendingActivityLifecycleMap.entrySet()) {
                monitor.addActivityLifecycle(entry.getKey(), entry.getValue());
            }
            pendingActivityLifecycleMap.clear();

            for (Apm.OnActivityLifecycleCallbacks listener : pendingRemovedActivityLifecycles) {
                monitor.removeActivityLifecycle(listener);
            }
            pendingRemovedActivityLifecycles.clear();

            for (Apm.OnPageListener listener : pendingPageListeners) {
                monitor.addPageListener(listener);
            }
            pendingPageListeners.clear();

            for (Apm.OnPageListener listener : pendingRemovedPageListeners) {
                monitor.removePageListener(listener);
            }
            pendingRemovedPageListeners.clear();

            for (Apm.OnAppLaunchListener listener : pendingAppLaunchListeners) {
                monitor.addAppLaunchListener(listener);
            }
            pendingAppLaunchListeners.clear();

            for (Apm.OnAppLaunchListener listener : pendingRemovedAppLaunchListeners) {
                monitor.removeAppLaunchListener(listener);
            }
            pendingRemovedAppLaunchListeners.clear();

            for (IApmEventListener listener : pendingApmEventListeners) {
                monitor.addApmEventListener(listener);
            }
            pendingApmEventListeners.clear();

            for (IApmEventListener listener : pendingRemovedApmEventListeners) {
                monitor.removeApmEventListener(listener);
            }
            pendingRemovedApmEventListeners.clear();

            for (IBlockListener listener : pendingBlockListeners) {
                monitor.addApmBlockListener(listener);
            }
            pendingBlockListeners.clear();

            for (IBlockListener listener : pendingRemovedBlockListeners) {
                monitor.removeApmBlockListener(listener);
            }
            // After this block every pending collection is empty, and later calls forward directly
            // as long as the monitor field stays set.
            pendingRemovedBlockListeners.clear();
        }
    }


}
