/*
 * Dagger MembersInjector for LoginInitJob: it holds providers for IAlipayInfoAPI and
 * SharedPreUtils, and on each injectMembers call it sets the job's alipayInfoAPI and
 * mSharedPreUtils fields from them.
 */
package com.milavan.wireless.init.Initscheduler.initjob;

import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginInitJob_MembersInjector implements MembersInjector<LoginInitJob> {
  private final Provider<IAlipayInfoAPI> alipayInfoAPIProvider;
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

  public LoginInitJob_MembersInjector(Provider<IAlipayInfoAPI> alipayInfoAPIProvider,
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    // These asserts run only when Java assertions are enabled, so a null provider is not rejected
    // in normal runs.
    assert alipayInfoAPIProvider != null;
    this.alipayInfoAPIProvider = alipayInfoAPIProvider;
    assert mSharedPreUtilsProvider != null;
    this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
  }

  @Override
  public void injectMembers(LoginInitJob instance) {dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null job is rejected with a NullPointerException before either provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.alipayInfoAPI = alipayInfoAPIProvider.get();
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
  }

  public static MembersInjector<LoginInitJob> create(
      Provider<IAlipayInfoAPI> alipayInfoAPIProvider,
      Provider<SharedPreUtils> mSharedPreUtilsProvider) {
    return new LoginInitJob_MembersInjector(alipayInfoAPIProvider, mSharedPreUtilsProvider);
  }
}
