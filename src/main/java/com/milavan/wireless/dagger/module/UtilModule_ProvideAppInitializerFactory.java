/*
 * Dagger factory that resolves a Context and asks UtilModule.provideAppInitializer for the
 * AppInitializer, which the module obtains from its concrete initializer's getInstance(context).
 * Each get() repeats both calls; this class holds no instance.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.init.AppInitializer;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideAppInitializerFactory implements Factory<AppInitializer> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideAppInitializerFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public AppInitializer get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The Context provider is asked before the module method runs, so a failure in resolving
        // the Context surfaces before any initializer code.
        AppInitializer initializer = this.module.provideAppInitializer(this.contextProvider.get());
        if (initializer == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return initializer;
    }

    public static Factory<AppInitializer> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideAppInitializerFactory(module, contextProvider);
    }
}
