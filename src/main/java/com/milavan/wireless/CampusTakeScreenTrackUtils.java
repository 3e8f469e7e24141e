/*
 * Supplies the page name used when tracking screenshots, which it writes to
 * CampusReplaceTakeTrackParams through reflection. The name is set automatically when one of the
 * mapped activity classes is created, or explicitly for the home and pick-package pages.
 * markFromScreenShot sets that class's screenshot flag the same way. Any reflection failure is
 * swallowed, so if the target class or methods are absent every call quietly does nothing.
 */
package com.milavan.wireless;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CampusTakeScreenTrackUtils {
    /**
     * Keys are fully qualified activity class names. Any other activity looks up null, which
     * setReplacePageName ignores.
     */
    private static final Map<String, String> monitorMap = new HashMap<>();
    static {
        monitorMap.put("com.milavan.wireless.identity_code.IdentityCodeActivity", "Page_CNIdentity_code");
        monitorMap.put("com.taobao.milavan.logistic.ui.view.LogisticDetailActivity", "Page_CNMailDetail");
    }

    public static void registerActivityCallbacks() {
        // Each call registers another callback, so calling this twice sets the name twice per
        // creation. Only onActivityCreated acts.
        MilavanApplication.getInstance().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setReplacePageName(monitorMap.get(activity.getClass().getName()));
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void trackHomePage() {
        setReplacePageName("Page_CNHome");
    }

    public static void trackPickPackagePage() {
        setReplacePageName("Page_CNpickpackage");
    }

    public static void setReplacePageName(String replacedPageName) {
        // A null or empty name is ignored, leaving the previous value in place.
        if (TextUtils.isEmpty(replacedPageName)) {
            return;
        }
        try {
            // The method is looked up as declared, made accessible, and invoked with a null
            // receiver, so it must be static. Missing classes or methods and invocation errors are
            // all swallowed.
            Class<?> clz = Class.forName("com.milavan.wireless.CampusReplaceTakeTrackParams");
            Method setPageName = clz.getDeclaredMethod("setPageName", String.class);
            setPageName.setAccessible(true);
            setPageName.invoke(null, replacedPageName);
        } catch (Exception ignore) {}
    }

    /**
     * This uses the same reflective path as setReplacePageName and always passes true. Nothing
     * here ever resets the flag.
     */
    public static void markFromScreenShot() {
        try {
            Class<?> clz = Class.forName("com.milavan.wireless.CampusReplaceTakeTrackParams");
            Method setIsFromScreenShot = clz.getDeclaredMethod("setIsFromScreenShot", boolean.class);
            setIsFromScreenShot.setAccessible(true);
            setIsFromScreenShot.invoke(null, true);
        } catch (Exception ignore) {}
    }
}
