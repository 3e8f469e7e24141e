// Stand-in for the map SDK (no registry serves it): the SDK's global settings (cache folder, privacy consent, logger)
// and the application context that icons are loaded with.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    public static String sdcardDir = "";

    private static Context context;
    private static boolean privacyShown;
    private static boolean privacyContains;
    private static boolean privacyAgreed;
    private static ExceptionLogger exceptionLogger;
    private static String apiKey;

    private MapsInitializer() {
    }

    public static void initialize(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The context given to initialize or to the first map view; else the running application's, if there is one. */
    public static Context getContext() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    context = (Context) app;
                }
            } catch (Exception ignored) {
                // no running application
            }
        }
        return context;
    }

    public static void updatePrivacyShow(Context ctx, boolean isContains, boolean isShow) {
        initialize(ctx);
        privacyContains = isContains;
        privacyShown = isShow;
    }

    public static void updatePrivacyAgree(Context ctx, boolean isAgree) {
        initialize(ctx);
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed && privacyShown && privacyContains;
    }

    public static void setExceptionLogger(ExceptionLogger logger) {
        exceptionLogger = logger;
    }

    public static ExceptionLogger getExceptionLogger() {
        return exceptionLogger;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
