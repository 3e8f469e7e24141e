/*
 * Dagger factory that resolves a Context and passes it to
 * UtilModule.provideLogisticCompanyIconUtil, which returns
 * LogisticCompanyIconUtil.getInstance(context). It holds only the module and the Context provider,
 * so whether callers share one instance depends on getInstance and on the component's scoping.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideLogisticCompanyIconUtilFactory implements Factory<LogisticCompanyIconUtil> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideLogisticCompanyIconUtilFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        // Asserts run only with assertions enabled; a null provider otherwise surfaces as a
        // NullPointerException on the first get().
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public LogisticCompanyIconUtil get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LogisticCompanyIconUtil util = this.module.provideLogisticCompanyIconUtil(this.contextProvider.get());
        if (util == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return util;
    }

    public static Factory<LogisticCompanyIconUtil> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideLogisticCompanyIconUtilFactory(module, contextProvider);
    }
}
