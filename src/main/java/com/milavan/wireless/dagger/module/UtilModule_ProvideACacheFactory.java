/*
 * Dagger factory that gets a Context from its provider and passes it to UtilModule.provideACache,
 * which returns ACache.get(context). This class caches nothing itself; any single-instance
 * behaviour comes from scoping around it.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.acache.ACache;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideACacheFactory implements Factory<ACache> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideACacheFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public ACache get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ACache cache = this.module.provideACache(this.contextProvider.get());
        // A null from ACache.get is reported here as a NullPointerException instead of reaching
        // the injection target.
        if (cache == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return cache;
    }

    public static Factory<ACache> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideACacheFactory(module, contextProvider);
    }
}
