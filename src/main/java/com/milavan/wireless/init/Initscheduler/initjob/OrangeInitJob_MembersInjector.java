/*
 * Dagger MembersInjector for OrangeInitJob: it holds a SharedPreUtils provider and, in
 * injectMembers, assigns its value to the job's mSharedPreUtils field, which the job's config
 * listener later reads.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrangeInitJob_MembersInjector implements MembersInjector<OrangeInitJob> {
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

  public OrangeInitJob_MembersInjector(Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    assert mSharedPreUtilsProvider != null;
    this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
  }

  @Override
  public void injectMembers(OrangeInitJob instance) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null instance throws NullPointerException with a fixed message before the field write is
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
  }

  public static MembersInjector<OrangeInitJob> create(
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    return new OrangeInitJob_MembersInjector(mSharedPreUtilsProvider);
  }
}
