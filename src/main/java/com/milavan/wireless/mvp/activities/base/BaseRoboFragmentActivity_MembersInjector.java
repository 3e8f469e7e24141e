/*
 * Fills the two @Inject fields of BaseRoboFragmentActivity. injectMembers first runs the supertype
 * injector for BaseBottomBarActivity's members, then takes one value from each provider on every
 * call.
 */
package com.milavan.wireless.mvp.activities.base;

import com.milavan.commonlibrary.navigation.BaseBottomBarActivity;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseRoboFragmentActivity_MembersInjector implements MembersInjector<BaseRoboFragmentActivity> {
  private final MembersInjector<BaseBottomBarActivity> supertypeInjector;
  private final Provider<SharedPreUtils> mSharedPreUtilsProvider;
  private final Provider<IAlipayInfoAPI> alipayInfoAPIProvider;

  public BaseRoboFragmentActivity_MembersInjector(
      MembersInjector<BaseBottomBarActivity> supertypeInjector,
      Provider<SharedPreUtils> mSharedPreUtilsProvider,
      Provider<IAlipayInfoAPI> alipayInfoAPIProvider) {  
    // These asserts run only with assertions enabled; otherwise a null argument is stored and
    // fails later with a NullPointerException in injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mSharedPreUtilsProvider != null;
    this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
    assert alipayInfoAPIProvider != null;
    this.alipayInfoAPIProvider = alipayInfoAPIProvider;
  }

  @Override
  public void injectMembers(BaseRoboFragmentActivity instance) {
    // A null instance fails here, before any injector or provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mSharedPreUtils = mSharedPreUtilsProvider.get();
    instance.alipayInfoAPI = alipayInfoAPIProvider.get();
  }

  /**
   * Static factory taking the same arguments as the constructor.
   */
  public static MembersInjector<BaseRoboFragmentActivity> create(
      MembersInjector<BaseBottomBarActivity> supertypeInjector,
      Provider<SharedPreUtils> mSharedPreUtilsProvider,
      Provider<IAlipayInfoAPI> alipayInfoAPIProvider) {  
      return new BaseRoboFragmentActivity_MembersInjector(supertypeInjector, mSharedPreUtilsProvider, alipayInfoAPIProvider);
  }
}
