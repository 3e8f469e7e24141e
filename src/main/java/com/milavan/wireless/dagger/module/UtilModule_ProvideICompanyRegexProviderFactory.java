/*
 * Dagger factory with no inputs that returns UtilModule.provideICompanyRegexProvider(), which
 * constructs a new CompanyRegexProvider on every call.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class UtilModule_ProvideICompanyRegexProviderFactory implements Factory<ICompanyRegexProvider> {
    private final UtilModule module;

    public UtilModule_ProvideICompanyRegexProviderFactory(UtilModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public ICompanyRegexProvider get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // This class does not cache, so each get() here yields a distinct CompanyRegexProvider;
        // one shared instance needs a scoped wrapper from the component.
        ICompanyRegexProvider provider = this.module.provideICompanyRegexProvider();
        if (provider == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provider;
    }

    public static Factory<ICompanyRegexProvider> create(UtilModule module) {
        return new UtilModule_ProvideICompanyRegexProviderFactory(module);
    }
}
