/* Stand-in for the maker's Flutter SDK wrapper (com.alibaba.aliflutter): keeps the app's Flutter
 * settings and hands page opens to the app's native router. No Flutter engine runs here: the
 * engine counts as created when the first Flutter container is created, and the lifecycle
 * listener is told so. It sits in src/main/java because its config names the tree's FlutterNav. */
package com.alibaba.aliflutter.api;

import android.app.Application;

import com.alibaba.aliflutter.nav.FlutterNav;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Locale;

public class ALiFlutter {
    private static final ALiFlutter INSTANCE = new ALiFlutter();

    private Config config;
    private boolean engineCreated;
    private boolean initReported;
    private long initTime;

    public static ALiFlutter getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Config config) {
        this.config = config;
        this.initTime = System.currentTimeMillis();
        FlutterNav.getInstance().setNativeNavProcessor(config.nativeNavProcessor);
    }

    public synchronized boolean isInit() {
        return config != null;
    }

    public synchronized Config getConfig() {
        return config;
    }

    /** A Flutter container was created: the engine is created with the first one. */
    public synchronized void onContainerCreated() {
        if (config == null || engineCreated) {
            return;
        }
        engineCreated = true;
        if (config.lifeCycleListener != null) {
            config.lifeCycleListener.beforeCreateEngine();
            config.lifeCycleListener.onEngineCreated();
            config.lifeCycleListener.onPluginsRegistered();
        }
    }

    /** Reports the init settings once, to analytics. */
    public synchronized void reportInitData() {
        if (config == null || initReported) {
            return;
        }
        initReported = true;
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder("AliFlutterInit");
        builder.setProperty("initOccasion", String.valueOf(config.initOccasion));
        builder.setProperty("renderMode", String.valueOf(config.renderMode));
        builder.setProperty("initTime", String.valueOf(initTime));
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /** Told of the Flutter engine's life. */
    public interface IFlutterLifeCycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onEngineDestroy();

        void onPluginsRegistered();
    }

    /** Gives the locale the Flutter pages show in. */
    public interface LocaleGetter {
        Locale getCurrentLocale();
    }

    public static class Config {
        public Application mApplication;
        public boolean debug;
        public int initOccasion;
        public int renderMode;
        public FlutterNav.INativeNavProcessor nativeNavProcessor;
        public IFlutterLifeCycleListener lifeCycleListener;
        public LocaleGetter localeGetter;
        /** The splash drawable of the Flutter pages, -1 for none, shown for splashDuration ms. */
        public int splashDrawableId = -1;
        public long splashDuration = 500;
    }

    public static class InitConfigBuilder {
        /** The engine is created when the first Flutter activity is. */
        public static final int FLUTTER_ACTIVITY_CREATED = 1;

        private final Config config = new Config();

        public InitConfigBuilder(Application application) {
            config.mApplication = application;
        }

        public InitConfigBuilder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public InitConfigBuilder setInitOccasion(int initOccasion) {
            config.initOccasion = initOccasion;
            return this;
        }

        public InitConfigBuilder setRenderMode(int renderMode) {
            config.renderMode = renderMode;
            return this;
        }

        public InitConfigBuilder setNativeNavProcessor(FlutterNav.INativeNavProcessor processor) {
            config.nativeNavProcessor = processor;
            return this;
        }

        public InitConfigBuilder setFlutterLifecycleListener(IFlutterLifeCycleListener listener) {
            config.lifeCycleListener = listener;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
