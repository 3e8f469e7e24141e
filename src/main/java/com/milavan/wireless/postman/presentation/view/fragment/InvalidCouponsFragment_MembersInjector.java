/*
 * Fills the injected fields of an InvalidCouponsFragment for Dagger. injectMembers first runs the
 * BaseFragment injector on the instance, then sets mPresenter from the provider, so base fields
 * are in place before the presenter field. create is the static factory that builds the injector
 * from those two parts.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.presenter.InvalidCouponsPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvalidCouponsFragment_MembersInjector
    implements MembersInjector<InvalidCouponsFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<InvalidCouponsPresenter> mPresenterProvider;

  public InvalidCouponsFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InvalidCouponsPresenter> mPresenterProvider) {
    // These asserts check only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later, when injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(InvalidCouponsFragment instance) {
    dex2jar0.b(dex2jar0.a()?1:0);
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<InvalidCouponsFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<InvalidCouponsPresenter> mPresenterProvider) {
    return new InvalidCouponsFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
