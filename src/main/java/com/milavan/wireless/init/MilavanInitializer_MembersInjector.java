/*
 * Fills the six dependency fields of a MilavanInitializer, each from its own
 * javax.inject.Provider. The constructor or the static create method stores the providers once.
 * injectMembers can then run any number of times, on the same instance or on different ones,
 * writing each field directly. For that reason the target fields must be accessible from this
 * package.
 */
package com.milavan.wireless.init;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.cache.provider.ICompanyRegexProvider;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Provider;

import unnamed.MembersInjector;

//接口注入

public final class MilavanInitializer_MembersInjector implements MembersInjector<MilavanInitializer> {
    /**
     * One provider per injected field of MilavanInitializer; each get() is called again on every
     * injectMembers call, so the providers decide whether instances are shared.
     */
    private final Provider<IAreaCacheProvider> areaCacheProvider;
    private final Provider<ICompanyRegexProvider> companyRegexProvider;
    private final Provider<IAlipayInfoAPI> alipayInfoAPIProvider;
    private final Provider<SharedPreUtils> mSharedPreUtilsProvider;
    private final Provider<IReservationConfigAPI> mReservationConfigAPIProvider;
    private final Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider;

    /**
     * The asserts run only when the JVM has assertions enabled. Otherwise a null provider is
     * stored without complaint and fails later, with a NullPointerException at its get() call
     * inside injectMembers.
     */
    public MilavanInitializer_MembersInjector(Provider<IAreaCacheProvider> areaCacheProvider,
                                               Provider<ICompanyRegexProvider> companyRegexProvider,
                                               Provider<IAlipayInfoAPI> alipayInfoAPIProvider,
                                               Provider<SharedPreUtils> mSharedPreUtilsProvider,
                                               Provider<IReservationConfigAPI> mReservationConfigAPIProvider
                                            ,Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider) {
        assert areaCacheProvider != null;
        this.areaCacheProvider = areaCacheProvider;
        assert companyRegexProvider != null;
        this.companyRegexProvider = companyRegexProvider;
        assert alipayInfoAPIProvider != null;
        this.alipayInfoAPIProvider = alipayInfoAPIProvider;
        assert mSharedPreUtilsProvider != null;
        this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
        assert mReservationConfigAPIProvider != null;
        this.mReservationConfigAPIProvider = mReservationConfigAPIProvider;
        assert mSycUserAddressAPIProvider != null;
        this.mSycUserAddressAPIProvider = mSycUserAddressAPIProvider;
    }

    @Override
    public void injectMembers(MilavanInitializer instance) {
        // An explicit check with a message, so a null target fails before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled one after another in this fixed order. If a provider's get() throws,
        // the fields assigned before it keep their new values and the ones after it are left as
        // they were. For example, a failure in alipayInfoAPIProvider leaves areaCacheProvider and
        // companyRegexProvider already set.
        instance.areaCacheProvider = areaCacheProvider.get();
        instance.companyRegexProvider = companyRegexProvider.get();
        instance.alipayInfoAPI = alipayInfoAPIProvider.get();
        instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
        instance.mReservationConfigAPI = mReservationConfigAPIProvider.get();
        instance.mSycUserAddressAPI = mSycUserAddressAPIProvider.get();
    }

    /**
     * Builds the same object as the constructor, with the arguments in the same order. It returns
     * the result typed as the MembersInjector interface.
     */
    public static MembersInjector<MilavanInitializer> create(Provider<IAreaCacheProvider> areaCacheProvider,
                                                             Provider<ICompanyRegexProvider> companyRegexProvider,
                                                             Provider<IAlipayInfoAPI> alipayInfoAPIProvider,
                                                             Provider<SharedPreUtils> mSharedPreUtilsProvider,
                                                             Provider<IReservationConfigAPI> mReservationConfigAPIProvider
                                                                ,Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider){
        return new MilavanInitializer_MembersInjector(areaCacheProvider, companyRegexProvider, alipayInfoAPIProvider
                                                    ,mSharedPreUtilsProvider, mReservationConfigAPIProvider
                                                    , mSycUserAddressAPIProvider);
    }
}
