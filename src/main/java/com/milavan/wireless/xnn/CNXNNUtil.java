/*
 * Gives static access to an Android application context and to services found through the
 * launcher's micro-application context. A replaceable handler supplies the context and a readiness
 * flag, and the config and service getters check that flag before any lookup. Each method catches
 * any Throwable, prints it and returns a default (null or an empty string), so callers must handle
 * those results.
 */
package com.milavan.wireless.xnn;

import android.content.Context;

import com.alipay.mobile.base.config.ConfigService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Initscheduler.initjob.mini.utils.MiniNavUtils;

public class CNXNNUtil {

    // Service lookups are only attempted while doAction() reports true.
    public static volatile InvokeHandler invokeHandler = new InvokeHandler() {
        @Override
        public Context getApplicationContext() {
            return MilavanApplication.getInstance().getApplicationContext();
        }

        @Override
        public boolean doAction() {
            return MiniNavUtils.mMiniInited;
        }
    };

    public static Context getContext() {

        Context context = null;
        try {
            // With no handler it falls back to the launcher's context; the readiness flag is not
            // checked on either path.
            if(invokeHandler != null) {
                context = invokeHandler.getApplicationContext();
            } else {
                context = LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext();
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return context;
    }

    public interface InvokeHandler {
        Context getApplicationContext();
        boolean doAction();
    }

    public static String getConfigValue(String configKey) {
        // Stays empty when there is no handler, the flag is false, or the lookup throws.
        String value = "";
        try {
            if(invokeHandler != null && invokeHandler.doAction()) {
                value = ((ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName())).getConfig(configKey);
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return value;
    }

    public static ConfigService getConfigService() {
        try {
            if(invokeHandler != null && invokeHandler.doAction()) {
                return (ConfigService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ConfigService.class.getName());
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Object getService(Class cls) {
        try {
            // A null cls throws only after the flag check passes, and the catch turns it into a
            // null result.
            if(invokeHandler != null && invokeHandler.doAction()) {
                return LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(cls.getName());
            }
        } catch(Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

}
