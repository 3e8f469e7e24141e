/*
 * A process-wide singleton that holds the active Config and the compat and debug flags, plus
 * static accessors that fetch the image loader, network loader and downloader from Environment.
 * The image loader and the statistic fall back to FrescoImageLoader and NoOpStatistic when
 * Environment has none registered, while the network loader and downloader are returned as they
 * are, possibly null. setConfig is where compat mode gets switched on.
 */
package com.taobao.android.pissarro;

import com.taobao.android.pissarro.adaptive.download.Downloader;
import com.taobao.android.pissarro.adaptive.image.ImageLoader;
import com.taobao.android.pissarro.adaptive.network.NetworkLoader;
import com.taobao.android.pissarro.adaptive.stat.Statistic;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.external.Environment;
import com.taobao.android.pissarro.util.DeviceUtils;

import unnamed.FrescoImageLoader;
import unnamed.NoOpStatistic;

/**
 * Pissarro manager,manage global state.
 */
public class PissarroManager {

    public static final String TAG = "b";

    private Config mConfig;
    private boolean mCompatMode = false;
    private boolean mDebugEnabled = false;

    private PissarroManager() {
    }

    /**
     * The holder idiom creates INSTANCE on the first getInstance call through class
     * initialization, which the JVM runs once.
     */
    public static PissarroManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * When no loader is registered, a new FrescoImageLoader is created on every call rather than
     * cached.
     */
    public static ImageLoader getImageLoader() {
        ImageLoader loader = Environment.getInstance().getImageLoader();
        if (loader == null) {
            loader = new FrescoImageLoader();
        }

        return loader;
    }

    public static NetworkLoader getNetworkLoader() {
        return Environment.getInstance().getNetworkLoader();
    }

    public static Downloader getDownloader() {
        return Environment.getInstance().getDownloader();
    }

    /**
     * Without an earlier setConfig, a default config is built once and reused.
     */
    public Config getConfig() {
        if (mConfig == null) {
            // for init configuration
            mConfig = new Config.ConfigBuilder().build();
        }
        return mConfig;
    }

    /**
     * A config whose mode is 1 turns compat mode on, but nothing here turns it off again, so a
     * later config with another mode leaves it on until setCompatMode(false). Passing null clears
     * mConfig, so the next getConfig builds a default.
     */
    public PissarroManager setConfig(Config config) {
        this.mConfig = config;
        if (config != null) {
            if (mConfig.getMode() == 1) {
                mCompatMode = true;
            }
        }
        return PissarroManager.this;
    }

    /**
     * True only when compat mode is on and DeviceUtils reports the device is not Android Q.
     */
    public boolean needsCompat() {
        return mCompatMode && !DeviceUtils.isAndroidQ();
    }

    public void setCompatMode(boolean enabled){
        mCompatMode = enabled;
    }

    public void setDebugEnabled(boolean enabled) {
        mDebugEnabled = enabled;
    }

    public boolean isDebugEnabled() {
        return mDebugEnabled;
    }

    public Statistic getStatistic() {
        Statistic statistic = Environment.getInstance().getStatistic();

        if (statistic == null) {
            statistic = new NoOpStatistic();
        }

        return statistic;
    }

    private static class SingletonHolder {
        public static PissarroManager INSTANCE = new PissarroManager();
    }
}
