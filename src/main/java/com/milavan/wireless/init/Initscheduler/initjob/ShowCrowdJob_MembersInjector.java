package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected crowd-source tab API and SharedPreUtils fields on a ShowCrowdJob.
 */
public final class ShowCrowdJob_MembersInjector implements MembersInjector<ShowCrowdJob> {
  private final Provider<IShowCrowdSourceTabAPI> mShowCrowdSourceTabAPIProvider;
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

  public ShowCrowdJob_MembersInjector(Provider<IShowCrowdSourceTabAPI> mShowCrowdSourceTabAPIProvider,
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    assert mShowCrowdSourceTabAPIProvider != null;
    this.mShowCrowdSourceTabAPIProvider = mShowCrowdSourceTabAPIProvider;
    assert mSharedPreUtilsProvider != null;
    this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
  }

  @Override
  public void injectMembers(ShowCrowdJob instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mShowCrowdSourceTabAPI = mShowCrowdSourceTabAPIProvider.get();
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
  }

  public static MembersInjector<ShowCrowdJob> create(
      Provider<IShowCrowdSourceTabAPI> mShowCrowdSourceTabAPIProvider,
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    return new ShowCrowdJob_MembersInjector(mShowCrowdSourceTabAPIProvider, mSharedPreUtilsProvider);
  }
}
