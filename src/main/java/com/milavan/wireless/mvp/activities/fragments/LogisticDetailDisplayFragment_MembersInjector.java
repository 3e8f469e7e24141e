/*
 * Injects four dependency fields into a LogisticDetailDisplayFragment after the BaseRoboFragment
 * injector has filled the inherited ones. The supertype injector and the four providers are fixed
 * once through the constructor or create and kept for the injector's lifetime. Each injectMembers
 * call asks every provider for a value again and writes it directly into the fragment's fields, so
 * those fields must not be private.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.BaseRoboFragment;
import com.milavan.wireless.mvp.presenter.LogisticDetailPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LogisticDetailDisplayFragment_MembersInjector implements MembersInjector<LogisticDetailDisplayFragment> {
  private final MembersInjector<BaseRoboFragment> supertypeInjector;
  private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;
  private final Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider;
  private final Provider<LogisticDetailPresenter> mPresenterProvider;
  private final Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider;

  public LogisticDetailDisplayFragment_MembersInjector(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider, Provider<LogisticDetailPresenter> mPresenterProvider, Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null argument is
    // stored anyway and only fails with a NullPointerException when injectMembers uses it.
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
    // A null fragment is rejected at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so base-class injection is complete before the subclass
    // fields below are assigned.
    supertypeInjector.injectMembers(instance);
    instance.cpInfoUti = cpInfoUtiProvider.get();
    instance.logisticCompanyIconUtil = logisticCompanyIconUtilProvider.get();
    instance.mPresenter = mPresenterProvider.get();
    instance.mSharedPreMarkUtils = mSharedPreMarkUtilsProvider.get();
  }

  /**
   * Static factory that passes its arguments straight to the constructor, with the same non-null
   * requirements.
   */
  public static MembersInjector<LogisticDetailDisplayFragment> create(MembersInjector<BaseRoboFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<LogisticCompanyIconUtil> logisticCompanyIconUtilProvider, Provider<LogisticDetailPresenter> mPresenterProvider, Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider) {  
      return new LogisticDetailDisplayFragment_MembersInjector(supertypeInjector, cpInfoUtiProvider, logisticCompanyIconUtilProvider, mPresenterProvider, mSharedPreMarkUtilsProvider);
  }
}
