/*
 * Fills the injected fields of an AbstractPackageListFragment for the dagger framework. It holds
 * one Provider for each field and an injector for the BaseFragment part. injectMembers runs the
 * BaseFragment injector first, then sets cpInfoUti, mPresenter and mSharedPreUtils from their
 * providers.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.packagelist.presentation.presenter.PackageListPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractPackageListFragment_MembersInjector implements MembersInjector<AbstractPackageListFragment> {
    private final MembersInjector<BaseFragment> supertypeInjector;

    private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;

    private final Provider<PackageListPresenter> mPresenterProvider;

    private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

    public AbstractPackageListFragment_MembersInjector(
            MembersInjector<BaseFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {
        // These null checks run only when JVM assertions are enabled. Otherwise a null provider
        // fails later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert cpInfoUtiProvider != null;
        this.cpInfoUtiProvider = cpInfoUtiProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
        assert mSharedPreUtilsProvider != null;
        this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
    }

    @Override
    public void injectMembers(AbstractPackageListFragment instance) {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else

        {
            // The BaseFragment fields are filled before the subclass fields.
            this.supertypeInjector.injectMembers(instance);
            // Every injection calls get afresh, so whether two fragments share an instance depends
            // on the provider's scope.
            instance.cpInfoUti = cpInfoUtiProvider.get();
            instance.mPresenter = mPresenterProvider.get();
            instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
        }
    }

    /**
     * Static factory that passes its arguments straight to the constructor.
     */
    public static MembersInjector<AbstractPackageListFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {
        return new AbstractPackageListFragment_MembersInjector(supertypeInjector, cpInfoUtiProvider, mPresenterProvider, mSharedPreUtilsProvider);
    }
}
