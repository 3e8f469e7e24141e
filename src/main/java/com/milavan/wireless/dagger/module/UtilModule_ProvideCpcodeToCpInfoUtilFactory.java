/*
 * Dagger factory that resolves a Context and passes it to UtilModule.provideCpcodeToCpInfoUtil,
 * which returns CpcodeToCpInfoUtil.getInstance(context). No instance is held here, so repeated
 * get() calls repeat the lookup unless the component wraps this factory for its scope.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideCpcodeToCpInfoUtilFactory implements Factory<CpcodeToCpInfoUtil> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideCpcodeToCpInfoUtilFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public CpcodeToCpInfoUtil get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        CpcodeToCpInfoUtil util = this.module.provideCpcodeToCpInfoUtil(this.contextProvider.get());
        // Rejects a null from getInstance(context) at the provision point, so nothing obtained
        // through this factory is null.
        if (util == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return util;
    }

    public static Factory<CpcodeToCpInfoUtil> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideCpcodeToCpInfoUtilFactory(module, contextProvider);
    }
}
