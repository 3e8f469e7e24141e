/*
 * Fills the fragment's injected fields from providers supplied at construction. injectMembers
 * first lets the BaseRoboFragment injector fill the inherited members. It then asks each provider
 * for a value and assigns cpInfoUti, mPresenter and mSharedPreUtils, in that order.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.PackageListACDSPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PackageListACDSFragment_MembersInjector implements MembersInjector<PackageListACDSFragment> {
    private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;
    private final MembersInjector<BaseRoboFragment> supertypeInjector;
    private final Provider<PackageListACDSPresenter> mPresenterProvider;
    private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

    public PackageListACDSFragment_MembersInjector(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListACDSPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {
        // These asserts run only when Java assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException in injectMembers.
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
    public void injectMembers(PackageListACDSFragment packageListACDSFragment) {
        // The explicit check gives a clear message instead of a failure deep inside the supertype
        // injector.
        if (packageListACDSFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        this.supertypeInjector.injectMembers(packageListACDSFragment);
        // get() is called on every injection, so whether two fragments share an instance depends
        // on the provider's scope.
        packageListACDSFragment.cpInfoUti = this.cpInfoUtiProvider.get();
        packageListACDSFragment.mPresenter = this.mPresenterProvider.get();
        packageListACDSFragment.mSharedPreUtils = this.mSharedPreUtilsProvider.get();
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static MembersInjector<PackageListACDSFragment> create(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListACDSPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {
        return new PackageListACDSFragment_MembersInjector(supertypeInjector, cpInfoUtiProvider, mPresenterProvider, mSharedPreUtilsProvider);
    }
}
