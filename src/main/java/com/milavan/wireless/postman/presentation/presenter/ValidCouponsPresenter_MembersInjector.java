/*
 * Fills the injectable fields of a ValidCouponsPresenter: base-class members first through the
 * supertype injector, then mQueryCouponListAPI from its provider. The factory calls injectMembers
 * right after construction, and create is the static entry that wires both dependencies into a new
 * injector.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ValidCouponsPresenter_MembersInjector implements MembersInjector<ValidCouponsPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider;

  public ValidCouponsPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider) {  
    // These asserts run only when assertions are enabled, so null arguments are otherwise stored
    // as they are.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mQueryCouponListAPIProvider != null;
    this.mQueryCouponListAPIProvider = mQueryCouponListAPIProvider;
  }

  @Override
  public void injectMembers(ValidCouponsPresenter instance) {
    // A null instance is rejected before any injector runs, so nothing is half-injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BasePresenter members are injected before this class's own field.
    supertypeInjector.injectMembers(instance);
    // Each call asks the provider again; whether that yields a new API instance depends on the
    // provider's binding.
    instance.mQueryCouponListAPI = mQueryCouponListAPIProvider.get();
  }

  public static MembersInjector<ValidCouponsPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider) {    
      return new ValidCouponsPresenter_MembersInjector(supertypeInjector, mQueryCouponListAPIProvider);
  }
}
