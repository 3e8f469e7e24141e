/*
 * Maps activities to page names and passes page names, through reflection, to the static
 * setPageName and setIsFromScreenShot methods of
 * com.milavan.wireless.CampusReplaceTakeTrackParams. registerPageTracking installs lifecycle
 * callbacks on the application, so each activity creation sets the page name listed for its class
 * in monitorMap. A class missing from the map leaves the current name unchanged. setHomePage and
 * setPickPackagePage set fixed names the same way, and every reflective failure is swallowed.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class PageTracker {

    public static transient volatile IpChange $ipChange;

    /**
     * Keys are fully qualified Activity class names; two detail activities share one page name.
     */
    private static final Map<String, String> monitorMap = new HashMap();

    static {
        monitorMap.put("com.milavan.wireless.identity_code.IdentityCodeActivity", "Page_CNIdentity_code");
        monitorMap.put("com.taobao.milavan.logistic.ui.view.LogisticDetailActivity", "Page_CNMailDetail");
        monitorMap.put("com.taobao.milavan.dynamic_logistic.NewLogisticDetailActivity", "Page_CNMailDetail");
    }

    public PageTracker() {
    }

    /**
     * Registers a new callback object on each call, so calling it twice makes every activity
     * creation set the name twice.
     */
    public static void registerPageTracking() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("81470032", new Object[0]);
            return;
        }
        MilavanApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            public static transient volatile IpChange $ipChange;

            public void onActivityCreated(Activity activity, Bundle bundle) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("cce650e1", new Object[]{this, activity, bundle});
                    return;
                }
                // getName() gives the runtime class, so a subclass of a listed activity gets no
                // name. A null lookup result is dropped by setPageName.
                PageTracker.setPageName(monitorMap.get(activity.getClass().getName()));
            }

            // This and the remaining callbacks do nothing beyond the $ipChange dispatch.
            public void onActivityDestroyed(Activity activity) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("4148cc84", new Object[]{this, activity});
                }
            }

            public void onActivityPaused(Activity activity) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a4658a75", new Object[]{this, activity});
                }
            }

            public void onActivityResumed(Activity activity) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("3e8abf42", new Object[]{this, activity});
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("2c9c12a", new Object[]{this, activity, bundle});
                }
            }

            public void onActivityStarted(Activity activity) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("5e01616c", new Object[]{this, activity});
                }
            }

            public void onActivityStopped(Activity activity) {
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("dc236bb8", new Object[]{this, activity});
                }
            }
        });
    }

    public static void setHomePage() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("815517b3", new Object[0]);
        } else {
            setPageName("Page_CNHome");
        }
    }

    public static void setPickPackagePage() {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("81632f34", new Object[0]);
        } else {
            setPageName("Page_CNpickpackage");
        }
    }

    // Called reflectively so this works without a compile-time dependency on the tracking class
    public static void setPageName(String pageName) {
        // Null or empty names are dropped before any reflection takes place.
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        try {
            // The lookup and setAccessible run on every call. invoke with a null receiver works
            // only for a static method; otherwise the exception is caught and ignored.
            Method m = Class.forName("com.milavan.wireless.CampusReplaceTakeTrackParams").getDeclaredMethod("setPageName", new Class<?>[]{String.class});
            m.setAccessible(true);
            m.invoke(null, new Object[]{pageName});
        } catch (Exception ignored) {
        }
    }

    /**
     * Passes true to setIsFromScreenShot. Like setPageName, it has no $ipChange check and ignores
     * every exception.
     */
    public static void markFromScreenShot() {
        try {
            Method m = Class.forName("com.milavan.wireless.CampusReplaceTakeTrackParams").getDeclaredMethod("setIsFromScreenShot", new Class<?>[]{boolean.class});
            m.setAccessible(true);
            m.invoke(null, new Object[]{true});
        } catch (Exception ignored) {

        }
    }
}
