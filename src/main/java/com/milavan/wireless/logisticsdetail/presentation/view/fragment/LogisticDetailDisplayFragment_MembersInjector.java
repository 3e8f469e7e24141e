/*
 * Fills the injectable fields of a LogisticDetailDisplayFragment for Dagger. It first lets the
 * BaseFragment injector fill the inherited members. It then takes one object from each of four
 * providers and stores it in cpInfoUti, logisticCompanyIconUtil, mPresenter and
 * mSharedPreMarkUtils. The supertype injector and providers are kept from construction, and each
 * injectMembers call asks them again. Whether fragments share instances therefore depends on how
 * those providers are scoped.
 */
package com.milavan.wireless.logisticsdetail.presentation.view.fragment;

import com.milavan.wireless.logisticsdetail.presentation.presenter.LogisticDetailPresenter;
import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogisticDetailDisplayFragment_MembersInjector implements MembersInjector<LogisticDetailDisplayFragment> {
    private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;
    private final Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider;
    private final Provider<LogisticDetailPresenter> mPresenterProvider;
    private final Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider;
    private final MembersInjector<BaseFragment> supertypeInjector;

    /**
     * Every argument must be non-null; the asserts check this only when the JVM runs with
     * assertions enabled.
     */
    public LogisticDetailDisplayFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider, Provider<LogisticDetailPresenter> mPresenterProvider, Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert cpInfoUtiProvider != null;
        this.cpInfoUtiProvider = cpInfoUtiProvider;
        assert logisticCompanyIconUtilProvider != null;
        this.logisticCompanyIconUtilProvider = logisticCompanyIconUtilProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mSharedPreMarkUtilsProvider != null;
        this.mSharedPreMarkUtilsProvider = mSharedPreMarkUtilsProvider;
    }

    @Override
    public void injectMembers(LogisticDetailDisplayFragment instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A null fragment is rejected before any provider is asked, so the supertype injector
        // never receives null.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited BaseFragment members are filled before the subclass fields, so they are
        // already in place when the four provider values are assigned.
        this.supertypeInjector.injectMembers(instance);
        instance.cpInfoUti = this.cpInfoUtiProvider.get();
        instance.logisticCompanyIconUtil = this.logisticCompanyIconUtilProvider.get();
        instance.mPresenter = this.mPresenterProvider.get();
        instance.mSharedPreMarkUtils = this.mSharedPreMarkUtilsProvider.get();
    }

    /**
     * Factory that passes its arguments unchanged, in the same order, to the constructor.
     */
    public static MembersInjector<LogisticDetailDisplayFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider, Provider<LogisticDetailPresenter> mPresenterProvider, Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider) {
        return new LogisticDetailDisplayFragment_MembersInjector(supertypeInjector, cpInfoUtiProvider, logisticCompanyIconUtilProvider, mPresenterProvider, mSharedPreMarkUtilsProvider);
    }
}
