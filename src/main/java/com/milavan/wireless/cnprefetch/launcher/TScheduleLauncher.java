package com.milavan.wireless.cnprefetch.launcher;

import android.app.Application;

import com.milavan.wireless.cnprefetch.TSDataProvider;
import com.milavan.wireless.cnprefetch.TScheduleInitialize;
import com.milavan.wireless.cnprefetch.debug.ILoggerProxy;
import com.milavan.wireless.cnprefetch.debug.LoggerProxy;
import com.milavan.wireless.cnprefetch.parser.ExprParserDataProvider;

import java.util.Map;

/**
 * Starts the prefetch schedule. init keeps the application early in its start; launch reads the
 * app's settings (ttid, utdid, deviceid, mainProcessKey, appVersion, appKey, orangeNameSpace,
 * supportMultiProcess, parserDataProvider, loggerProxy), sets the schedule up and, when it is
 * switched on, lets the app register its prefetch parts (BeforeNavTrigger) before starting it.
 */
public class TScheduleLauncher {

    private static volatile Application application;

    public static void init(Application app) {
        application = app;
    }

    public static void launch(Application app, Map<String, Object> config, BeforeNavTrigger trigger) {
        Application target = app != null ? app : application;
        if (target == null || config == null) {
            return;
        }
        Object logger = config.get("loggerProxy");
        if (logger instanceof ILoggerProxy) {
            LoggerProxy.getInstance().setProxy((ILoggerProxy) logger);
        }
        if (!TScheduleInitialize.initialize(target, new ConfigDataProvider(config))) {
            return;
        }
        if (trigger != null) {
            trigger.beforeNav();
        }
        TScheduleInitialize.startIfEnabled();
    }

    public interface BeforeNavTrigger {
        void beforeNav();
    }

    /**
     * The data provider over the settings map launch is given.
     */
    static class ConfigDataProvider implements TSDataProvider {
        private final Map<String, Object> config;

        ConfigDataProvider(Map<String, Object> config) {
            this.config = config;
        }

        private String text(String key) {
            Object value = config.get(key);
            return value == null ? null : String.valueOf(value);
        }

        @Override
        public boolean supportMultiProcess() {
            return Boolean.TRUE.equals(config.get("supportMultiProcess"));
        }

        @Override
        public String getTtid() {
            return text("ttid");
        }

        @Override
        public String getAppVersion() {
            return text("appVersion");
        }

        @Override
        public String getAppKey() {
            return text("appKey");
        }

        @Override
        public String getUtdid() {
            return text("utdid");
        }

        @Override
        public String getDeviceId() {
            return text("deviceid");
        }

        @Override
        public String getMainProcessKey() {
            return text("mainProcessKey");
        }

        @Override
        public String getOrangeNamespace() {
            return text("orangeNameSpace");
        }

        @Override
        public ExprParserDataProvider getParserDataProvider() {
            Object provider = config.get("parserDataProvider");
            return provider instanceof ExprParserDataProvider ? (ExprParserDataProvider) provider : null;
        }
    }
}
