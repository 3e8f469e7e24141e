/*
 * Implements Dagger's MembersInjector for HomeSplashInitJob. It keeps one Provider of
 * SharedPreUtils, and each time injectMembers runs it writes a value fetched from that provider
 * into the job's mSharedPreUtils field; create is a static factory that just calls the
 * constructor.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSplashInitJob_MembersInjector implements MembersInjector<HomeSplashInitJob> {
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

  public HomeSplashInitJob_MembersInjector(Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    assert mSharedPreUtilsProvider != null;
    this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
  }

  @Override
  public void injectMembers(HomeSplashInitJob instance) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each injected job receives whatever the provider
    // hands out at that moment.
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
  }

  public static MembersInjector<HomeSplashInitJob> create(
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    return new HomeSplashInitJob_MembersInjector(mSharedPreUtilsProvider);
  }
}
