/*
 * Dagger members injector for AreaCacheInitJob. It holds one Provider per injected field and, on
 * each injectMembers call, assigns each field the value returned by its Provider's get(). create
 * is the static factory that builds it from the two providers.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AreaCacheInitJob_MembersInjector implements MembersInjector<AreaCacheInitJob> {
    private final Provider<IAreaCacheProvider> areaCacheProvider;
    private final Provider<ICompanyRegexProvider> companyRegexProvider;

    public AreaCacheInitJob_MembersInjector(Provider<IAreaCacheProvider> areaCacheProvider, Provider<ICompanyRegexProvider> companyRegexProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider is
        // stored and fails later at get().
        assert areaCacheProvider != null;
        this.areaCacheProvider = areaCacheProvider;
        assert companyRegexProvider != null;
        this.companyRegexProvider = companyRegexProvider;
    }

    @Override
    public void injectMembers(AreaCacheInitJob instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A null target throws NullPointerException before any provider is asked for a value.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.areaCacheProvider = this.areaCacheProvider.get();
            instance.companyRegexProvider = this.companyRegexProvider.get();
        }
    }

    public static MembersInjector<AreaCacheInitJob> create(Provider<IAreaCacheProvider> areaCacheProvider, Provider<ICompanyRegexProvider> companyRegexProvider) {
        return new AreaCacheInitJob_MembersInjector(areaCacheProvider, companyRegexProvider);
    }
}
