/*
 * Abstract application base that installs MultiDex before the base context attaches and publishes
 * itself through static fields. Its onCreate then starts an InitTask. initImageLoader sizes the
 * image memory cache and stores that size statically. It then hands a cache of that size to the
 * loader holder and the cache initializer, sets the image strategy, and starts a warm-up task on
 * its own thread.
 */
package com.milavan.commonsharelibrary.base;

import android.app.Application;
import android.content.Context;
import android.taobao.atlas.multidex.MultiDex;
import android.taobao.atlas.wrapper.AtlasApplication;

import com.taobao.phenix.memcache.PhenixMemCache;

import unnamed.ImageLoaderHolder;
import unnamed.ImageStrategy;
import unnamed.InitTask;
import unnamed.ImageStrategyListener;
import unnamed.ImageWarmupTask;
import unnamed.ImageCacheInitializer;
import unnamed.MemCacheSizeCalculator;

public abstract class CommonLibraryApplication extends AtlasApplication {

    private final static String TAG = "MilavanApplication";

    public static Context applicationContext;

    private static CommonLibraryApplication instance;

    // Phenix图片库的缓存大小
    public static int maxPhenixMemCacheSize = 0;

    String[] groupNames = new String[]{"android_acds"};

    @Override
    public void onCreate() {
        super.onCreate();
        // The static references are assigned before otherSyncInit, so code run by the init task
        // can already call instance().
        instance = this;
        applicationContext = getApplicationContext();
        application = this;
        otherSyncInit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex is installed before super.attachBaseContext so that classes in secondary dex
        // files can be loaded during the rest of startup.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    private void otherSyncInit() {
        InitTask task = new InitTask(this);
        task.execute();
    }

    /**
     * Throws until onCreate has assigned the instance, so callers must not use it earlier, for
     * example from attachBaseContext.
     */
    public static CommonLibraryApplication instance() {
        if (instance == null) {
            throw new RuntimeException("Application is not initialized");
        }
        return instance;
    }

    /**
     * phenix图片库初始化
     */
    public final void initImageLoader() {
        // maxPhenixMemCacheSize stays 0 until this runs. Both the memory cache and
        // ImageCacheInitializer then get the same computed size.
        maxPhenixMemCacheSize = MemCacheSizeCalculator.calculateMaxMemCacheSize(getBaseContext());
        PhenixMemCache memCache = new PhenixMemCache(getBaseContext(), maxPhenixMemCacheSize);
        ImageLoaderHolder.Creator.instance().setMemCache(memCache);
        ImageCacheInitializer.init(this, maxPhenixMemCacheSize);
        initImageStrategy();
    }

    public static Application application;

    /**
     * 绘图策略
     */
    private void initImageStrategy() {
        ImageStrategy.init(this, new ImageStrategyListener(this));
        ImageStrategy.setStrategyLevel(4);
        // The warm-up runs on a new plain thread so it does not block the caller of
        // initImageLoader.
        new Thread(new ImageWarmupTask(this)).start();
    }


}
