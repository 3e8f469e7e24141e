package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.mvp.model.ISycUserAddressAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected address sync API field on a SyncAddressInitJob.
 */
public final class SyncAddressInitJob_MembersInjector implements MembersInjector<SyncAddressInitJob> {
  private final Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider;

  public SyncAddressInitJob_MembersInjector(Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider) {
    assert mSycUserAddressAPIProvider != null;
    this.mSycUserAddressAPIProvider = mSycUserAddressAPIProvider;
  }

  @Override
  public void injectMembers(SyncAddressInitJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSycUserAddressAPI = mSycUserAddressAPIProvider.get();
  }

  public static MembersInjector<SyncAddressInitJob> create(
      Provider<ISycUserAddressAPI> mSycUserAddressAPIProvider) {
    return new SyncAddressInitJob_MembersInjector(mSycUserAddressAPIProvider);
  }
}
