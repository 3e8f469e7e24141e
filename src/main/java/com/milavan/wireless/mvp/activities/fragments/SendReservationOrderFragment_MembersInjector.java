/*
 * Injects a SendReservationOrderFragment's dependencies: first the base-fragment members through
 * the supertype injector, then the mAreaCacheProvider field from its provider. The static create
 * method builds one injector from the two providers.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.mvp.activities.base.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendReservationOrderFragment_MembersInjector implements MembersInjector<SendReservationOrderFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<IAreaCacheProvider> mAreaCacheProvider;

  public SendReservationOrderFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<IAreaCacheProvider> mAreaCacheProvider) {  
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAreaCacheProvider != null;
    this.mAreaCacheProvider = mAreaCacheProvider;
  }

  @Override
  public void injectMembers(SendReservationOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // The provider is asked for a value on each injection, so whether fragments share one cache
    // depends on how that provider is bound.
    instance.mAreaCacheProvider = mAreaCacheProvider.get();
  }

  public static MembersInjector<SendReservationOrderFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<IAreaCacheProvider> mAreaCacheProvider) {  
      return new SendReservationOrderFragment_MembersInjector(supertypeInjector, mAreaCacheProvider);
  }
}
