/*
 * Dagger factory that resolves a JsonSaveUtil first and passes it to
 * UtilModule.provideIAreaCacheProvider, which returns
 * NewAreaCacheProvider.getInstance(jsonSaveUtil). It is the one UtilModule factory here that takes
 * another UtilModule type rather than a Context or nothing.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideIAreaCacheProviderFactory implements Factory<IAreaCacheProvider> {
    private final UtilModule module;
    private final Provider<JsonSaveUtil> jsonSaveUtilProvider;

    public UtilModule_ProvideIAreaCacheProviderFactory(UtilModule module, Provider<JsonSaveUtil> jsonSaveUtilProvider) {
        assert module != null;

        this.module = module;
        assert jsonSaveUtilProvider != null;

        this.jsonSaveUtilProvider = jsonSaveUtilProvider;
    }

    @Override
    public IAreaCacheProvider get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // jsonSaveUtilProvider.get() runs before the module call, so the JsonSaveUtil binding,
        // with its own log line, is created first when it does not yet exist.
        IAreaCacheProvider provider = this.module.provideIAreaCacheProvider(this.jsonSaveUtilProvider.get());
        if (provider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provider;
    }

    public static Factory<IAreaCacheProvider> create(UtilModule module, Provider<JsonSaveUtil> jsonSaveUtilProvider) {
        return new UtilModule_ProvideIAreaCacheProviderFactory(module, jsonSaveUtilProvider);
    }
}
