/*
 * Handles a DinamicX version-check click. It records two statistics, creates a MilavanAppUpdater
 * when none exists, and asks it to check for an update against the current activity. Only the call
 * that creates the updater also registers an application-wide activity lifecycle callback. On the
 * next activity destruction, that callback calls onDestroy, unregisters itself and clears the
 * field through setAppUpdater, so the following click starts the cycle again. The static accessors
 * let the anonymous callback reach the private field, and most methods forward to ipc$dispatch
 * when the static $ipChange is set.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.components.update.MilavanAppUpdater;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGgNewVersionCheckClickEventHandler extends DXAbsEventHandler {
    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_GGNEWVERSIONCHECKCLICK = 4622096618675690936L;
    /**
     * A null value means no updater and no registered callback. A non-null value means one
     * callback is waiting for an activity destruction.
     */
    private MilavanAppUpdater milavanAppUpdater;

    /**
     * Static read access to the private field for the anonymous callback; it returns the
     * dispatched result instead when $ipChange is set.
     */
    public static MilavanAppUpdater getAppUpdater(DXGgNewVersionCheckClickEventHandler handler) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? handler.milavanAppUpdater : (MilavanAppUpdater) ipChange.ipc$dispatch("a5281453", new Object[]{handler});
    }

    /**
     * Static write access for the callback. It returns the value it stored, e.g. passing null sets
     * the field to null and returns null.
     */
    public static MilavanAppUpdater setAppUpdater(DXGgNewVersionCheckClickEventHandler handler, MilavanAppUpdater milavanAppUpdater) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            handler.milavanAppUpdater = milavanAppUpdater;
            return milavanAppUpdater;
        }
        return (MilavanAppUpdater) ipChange.ipc$dispatch("18246e0b", new Object[]{handler, milavanAppUpdater});
    }

    /**
     * Only delegates to the superclass unless $ipChange is set.
     */
    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.prepareBindEventWithArgs(args, runtimeContext);
        } else {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, args, runtimeContext});
        }
    }

    /**
     * The event and args parameters are not read; each click records the statistics and runs the
     * update check.
     */
    @Override // com.taobao.android.dinamicx.DXAbsEventHandler
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, runtimeContext});
            return;
        }
        MilavanStatistics.ctrlClick("version");
        MilavanStatistics.updateSpmUrlNoPage("Page_CNPersonalCenter", "Button-update", "a312p.7909454.area.5");
        // Tracks whether this call created the updater. First click: the field is null, so it is
        // true, and the method creates the updater, checks and registers the callback. A second
        // click before any destruction: it is false, so the same updater checks again and the
        // method returns without registering another callback.
        boolean isNewUpdater = this.milavanAppUpdater == null;
        if (isNewUpdater) {
            this.milavanAppUpdater = new MilavanAppUpdater();
        }
        // checkUpdate runs for both new and reused updaters, and always with the activity that is
        // current at this moment.
        this.milavanAppUpdater.checkUpdate(GuoguoActivityManager.getInstance().getCurrentActivity());
        if (!isNewUpdater) {
            return;
        }
        // The callback is registered on the application, so the destruction of any activity
        // triggers it, not only the one that was clicked. One callback is added per updater.
        MilavanApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public static transient volatile IpChange $ipChange;

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("cce650e1", new Object[]{this, activity, bundle});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    // Calls onDestroy once, clears the field and unregisters this callback.
                    if (DXGgNewVersionCheckClickEventHandler.getAppUpdater(DXGgNewVersionCheckClickEventHandler.this) != null) {
                        DXGgNewVersionCheckClickEventHandler.getAppUpdater(DXGgNewVersionCheckClickEventHandler.this).onDestroy();
                        // The callback unregisters itself and then clears the field, so later
                        // destructions no longer reach it and the next click creates a new updater
                        // and callback.
                        MilavanApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
                        DXGgNewVersionCheckClickEventHandler.setAppUpdater(DXGgNewVersionCheckClickEventHandler.this, null);
                        return;
                    }
                    return;
                }
                innerChange.ipc$dispatch("4148cc84", new Object[]{this, activity});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("a4658a75", new Object[]{this, activity});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("3e8abf42", new Object[]{this, activity});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("2c9c12a", new Object[]{this, activity, bundle});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("5e01616c", new Object[]{this, activity});
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                IpChange innerChange = $ipChange;
                if (innerChange == null || !(innerChange instanceof IpChange)) {
                    return;
                }
                innerChange.ipc$dispatch("dc236bb8", new Object[]{this, activity});
            }
        });
    }

    // Hot-patch bridge that lets a patch call the superclass implementation.
    public static Object ipc$super(DXGgNewVersionCheckClickEventHandler handler, String method, Object... args)
            throws InstantReloadException {
        // Only one method-name hash is recognised, routed to the superclass
        // prepareBindEventWithArgs with args[0] and args[1]. Any other name throws with the name,
        // its hash and the class path.
        if (method.hashCode() == 1785185506) {
            handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                method, method.hashCode(),
                "com/milavan/wireless/cubex/utils/DXGgNewVersionCheckClickEventHandler"));
    }

    /**
     * An instance wrapper so that the static bridge can reach the superclass implementation,
     * because super is not available in a static context.
     */
    private void super$prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }
}
