/*
 * Dagger module that binds app-wide helpers: most methods return the result of the helper's static
 * getInstance or get call, four bind an interface to a concrete class, and EventBus comes from
 * greenrobot's default bus. Every method is marked @ApplicationScope, so a component of that scope
 * keeps one instance per binding. Context is not bound here and must be supplied by another module
 * in the same component.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;
import android.util.Log;

import com.milavan.wireless.broadcast.LoginRegister;
import com.milavan.wireless.cache.provider.CompanyRegexProvider;
import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.milavan.wireless.cache.provider.NewAreaCacheProvider;
import com.milavan.wireless.dagger.annotation.ApplicationScope;
import com.milavan.wireless.init.AppInitializer;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.update.AppUpdater;
import com.milavan.wireless.update.MilavanAppUpdater;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.acache.ACache;
import com.pnf.dex2jar0;

import dagger.Provides;

import de.greenrobot.event.EventBus;

@dagger.Module
public class UtilModule {

    @ApplicationScope
    @Provides
    public SharedPreUtils provideSharedPreUtils(Context context) {
        return SharedPreUtils.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public SharedPreMarkUtils provideSharedPreMarkUtils(Context context) {
        return SharedPreMarkUtils.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public JsonSaveUtil provideJsonSaveUtil(Context context) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Because the method is scoped, this error-level log entry marks each time a component
        // actually creates the JsonSaveUtil binding.
        Log.e("utilmodule", "provideJsonSaveUtil");
        return JsonSaveUtil.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public LogisticCompanyIconUtil provideLogisticCompanyIconUtil(Context context) {
        return LogisticCompanyIconUtil.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public IAreaCacheProvider provideIAreaCacheProvider(JsonSaveUtil jsonSaveUtil) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.e("utilmodule", "provideIAreaCacheProvider");
        // Depends on the JsonSaveUtil binding, so asking for the area cache provider first
        // creates, and logs, JsonSaveUtil if the component has not yet done so.
        return NewAreaCacheProvider.getInstance(jsonSaveUtil);
    }

    @ApplicationScope
    @Provides
    public ICompanyRegexProvider provideICompanyRegexProvider() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.e("utilmodule", "provideICompanyRegexProvider");
        // The only binding in this module built with new rather than fetched from a static
        // accessor, so without the scope each injection would get a separate instance.
        return new CompanyRegexProvider();
    }

    @ApplicationScope
    @Provides
    public AppInitializer provideAppInitializer(Context context) {
        return MilavanInitializer.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public NotificationUtil provideNotificationUtil(Context context) {
        return NotificationUtil.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public ACache provideACache(Context context) {
        return ACache.get(context);
    }

    @ApplicationScope
    @Provides
    public AppUpdater provideAppUpdater() {
        return MilavanAppUpdater.getInstance();
    }

    @ApplicationScope
    @Provides
    public LoginRegister provideLoginRegister() {
        return LoginRegister.getInstance();
    }

    @ApplicationScope
    @Provides
    public CpcodeToCpInfoUtil provideCpcodeToCpInfoUtil(Context context) {
        return CpcodeToCpInfoUtil.getInstance(context);
    }

    @ApplicationScope
    @Provides
    public EventBus provideEventBus() {
        // Returns greenrobot's shared default bus, the same object that direct
        // EventBus.getDefault() callers see, so injected and static users post to one bus.
        return EventBus.getDefault();
    }
}
