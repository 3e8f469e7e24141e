/*
 * Dagger members injector for the package list fragment. injectMembers first runs the
 * BaseRoboFragment injector and then fills the three @Inject fields from their providers. Each
 * injection calls get on every provider once, so whether an instance is shared depends on the
 * provider's binding. The constructor's null checks are asserts and run only when assertions are
 * enabled, while a null instance always throws.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.PackageListPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AbstractPackageListFragment_MembersInjector implements MembersInjector<AbstractPackageListFragment> {
  private final MembersInjector<BaseRoboFragment> supertypeInjector;
  private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;
  private final Provider<PackageListPresenter> mPresenterProvider;
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

  public AbstractPackageListFragment_MembersInjector(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {  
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
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The superclass fields are injected before this class's own fields.
    supertypeInjector.injectMembers(instance);
    instance.cpInfoUti = cpInfoUtiProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
  }

  /**
   * Static factory that only forwards its four arguments to the constructor.
   */
  public static MembersInjector<AbstractPackageListFragment> create(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<PackageListPresenter> mPresenterProvider, Provider<SharedPreUtils> mSharedPreUtilsProvider) {  
      return new AbstractPackageListFragment_MembersInjector(supertypeInjector, cpInfoUtiProvider, mPresenterProvider, mSharedPreUtilsProvider);
  }
}
