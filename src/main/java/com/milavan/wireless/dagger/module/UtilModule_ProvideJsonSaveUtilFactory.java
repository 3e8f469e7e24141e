/*
 * Dagger factory that resolves a Context and passes it to UtilModule.provideJsonSaveUtil, which
 * logs and returns JsonSaveUtil.getInstance(context). JsonSaveUtil is also the type the area cache
 * provider binding consumes.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.JsonSaveUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideJsonSaveUtilFactory implements Factory<JsonSaveUtil> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideJsonSaveUtilFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public JsonSaveUtil get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Each call reaches the module's Log.e, so the log shows how often this factory is
        // invoked.
        JsonSaveUtil util = this.module.provideJsonSaveUtil(this.contextProvider.get());
        if (util == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return util;
    }

    public static Factory<JsonSaveUtil> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideJsonSaveUtilFactory(module, contextProvider);
    }
}
