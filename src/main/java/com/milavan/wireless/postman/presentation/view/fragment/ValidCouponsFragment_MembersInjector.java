/*
 * Fills in a ValidCouponsFragment's injected members. It first injects everything its BaseFragment
 * supertype needs through the supertype injector, then sets mPresenter from the provider. The
 * static create method builds an injector from those two parts.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.presenter.ValidCouponsPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} that injects the dependencies of {@link ValidCouponsFragment}
 */
public final class ValidCouponsFragment_MembersInjector implements MembersInjector<ValidCouponsFragment> {

  private final MembersInjector<BaseFragment> supertypeInjector;

  private final Provider<ValidCouponsPresenter> mPresenterProvider;

  public ValidCouponsFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ValidCouponsPresenter> mPresenterProvider) {

    // These null checks are asserts, so they run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(ValidCouponsFragment instance) {
      dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null instance is rejected before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each injection calls get() on the provider, so whether fragments share a presenter depends
    // on the provider's scope.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<ValidCouponsFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<ValidCouponsPresenter> mPresenterProvider) {
    return new ValidCouponsFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
