package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector. It fills the BasePresenter members first, then mAreaCacheProvider.
 */
public final class FindStationPresenter_MembersInjector implements MembersInjector<FindStationPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<IAreaCacheProvider> mAreaCacheProvider;

  public FindStationPresenter_MembersInjector(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<IAreaCacheProvider> mAreaCacheProvider) {
    // Both providers are required. These checks run only when assertions are enabled.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mAreaCacheProvider != null;
    this.mAreaCacheProvider = mAreaCacheProvider;
  }

  @Override
  public void injectMembers(FindStationPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass members are injected first, so the base is fully set up before the subclass field
    // is assigned.
    supertypeInjector.injectMembers(instance);
    // Asks the provider for a value on every injection.
    instance.mAreaCacheProvider = mAreaCacheProvider.get();
  }

  public static MembersInjector<FindStationPresenter> create(
      MembersInjector<BasePresenter> supertypeInjector,
      Provider<IAreaCacheProvider> mAreaCacheProvider) {
    return new FindStationPresenter_MembersInjector(supertypeInjector, mAreaCacheProvider);
  }
}
