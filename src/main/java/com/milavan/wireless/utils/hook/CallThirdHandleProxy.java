package com.milavan.wireless.utils.hook;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the handler that decides about activity starts that leave the app (another app's page).
 */
public class CallThirdHandleProxy {

    /**
     * Decides about a start of another app's page.
     */
    public interface IThirdCallHandle {
        /** True when the start must not happen. */
        boolean interceptCallThird(Context context, Intent intent);
    }

    private static volatile IThirdCallHandle thirdCallHandle;

    public static void setThirdCallHandle(IThirdCallHandle handle) {
        thirdCallHandle = handle;
    }

    public static IThirdCallHandle getThirdCallHandle() {
        return thirdCallHandle;
    }

    /**
     * True when the handler stops the start; starts of the app's own pages are never stopped.
     */
    public static boolean shouldIntercept(Context context, Intent intent) {
        IThirdCallHandle handle = thirdCallHandle;
        if (handle == null || context == null || intent == null) {
            return false;
        }
        if (intent.getComponent() != null && context.getPackageName().equals(intent.getComponent().getPackageName())) {
            return false;
        }
        if (context.getPackageName().equals(intent.getPackage())) {
            return false;
        }
        return handle.interceptCallThird(context, intent);
    }
}
