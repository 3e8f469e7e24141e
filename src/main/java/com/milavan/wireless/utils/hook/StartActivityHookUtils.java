package com.milavan.wireless.utils.hook;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.milavan.log.MilavanLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * Puts the app's activity starts through CallThirdHandleProxy, by wrapping the platform's
 * Instrumentation. Only the platform's own Instrumentation is wrapped; a test or monitoring
 * instrumentation is left as it is. What goes wrong is kept and reported later (uploadErrorLog).
 */
public class StartActivityHookUtils {

    private static final String TAG = "StartActivityHookUtils";
    private static final List<String> errors = new ArrayList<String>();
    private static volatile boolean hooked;

    public static synchronized void hookStartActivity() {
        if (hooked) {
            return;
        }
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field field = activityThreadClass.getDeclaredField("mInstrumentation");
            field.setAccessible(true);
            Object current = field.get(activityThread);
            if (current == null || current.getClass() != Instrumentation.class) {
                MilavanLog.i(TAG, "instrumentation " + (current == null ? "null" : current.getClass().getName()) + " left as it is");
                return;
            }
            field.set(activityThread, new HookInstrumentation((Instrumentation) current));
            hooked = true;
        } catch (Throwable t) {
            synchronized (errors) {
                errors.add(t.getClass().getSimpleName() + ": " + t.getMessage());
            }
            MilavanLog.e(TAG, "hook start activity error: " + t.getMessage());
        }
    }

    public static boolean isHooked() {
        return hooked;
    }

    /** Reports the errors met while hooking, once. */
    public static void uploadErrorLog() {
        List<String> copy;
        synchronized (errors) {
            if (errors.isEmpty()) {
                return;
            }
            copy = new ArrayList<String>(errors);
            errors.clear();
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<String, String>();
        params.put("errors", android.text.TextUtils.join(";", copy));
        StatisticsTracker.sendEvent19999("Page_Application", "start_activity_hook_error", params);
    }

    /**
     * The platform's Instrumentation, asking CallThirdHandleProxy before each start.
     */
    static class HookInstrumentation extends Instrumentation {
        private final Instrumentation base;

        HookInstrumentation(Instrumentation base) {
            this.base = base;
        }

        public ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token, Activity target,
                                                Intent intent, int requestCode, Bundle options) {
            if (CallThirdHandleProxy.shouldIntercept(who, intent)) {
                MilavanLog.i(TAG, "start stopped: " + intent);
                return null;
            }
            try {
                Method method = Instrumentation.class.getDeclaredMethod("execStartActivity", Context.class, IBinder.class,
                        IBinder.class, Activity.class, Intent.class, int.class, Bundle.class);
                method.setAccessible(true);
                return (ActivityResult) method.invoke(base, who, contextThread, token, target, intent, requestCode, options);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                throw new RuntimeException("start activity failed", e);
            } catch (Exception e) {
                throw new RuntimeException("start activity failed", e);
            }
        }
    }
}
