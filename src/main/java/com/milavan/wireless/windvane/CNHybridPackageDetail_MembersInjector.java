/*
 * Dagger members injector for CNHybridPackageDetail. It first applies the WVApiPlugin supertype
 * injector, then sets mSharedPreMarkUtils from its provider.
 */
package com.milavan.wireless.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;

import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CNHybridPackageDetail_MembersInjector
  implements MembersInjector<CNHybridPackageDetail>
{
  private final MembersInjector<WVApiPlugin> supertypeInjector;
  private final Provider<SharedPreMarkUtils> mSharedPreMarkUtilsProvider;
  
  public CNHybridPackageDetail_MembersInjector(MembersInjector<WVApiPlugin> paramMembersInjector, Provider<SharedPreMarkUtils> paramProvider)
  {
    // Both collaborators are required, but these asserts check that only when assertions are
    // enabled.
    assert (paramMembersInjector != null);
    this.supertypeInjector = paramMembersInjector;
    assert (paramProvider != null);
    this.mSharedPreMarkUtilsProvider = paramProvider;
  }
  
  @Override
  public void injectMembers(CNHybridPackageDetail instance)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are filled before the subclass field. The provider is asked for a value on
    // each injection, and whether instances are shared depends on its scope.
    this.supertypeInjector.injectMembers(instance);
    instance.mSharedPreMarkUtils = this.mSharedPreMarkUtilsProvider.get();
  }
  
  /**
   * Static factory with the same effect as calling the constructor.
   */
  public static MembersInjector<CNHybridPackageDetail> create(MembersInjector<WVApiPlugin> paramMembersInjector, Provider<SharedPreMarkUtils> paramProvider)
  {
    return new CNHybridPackageDetail_MembersInjector(paramMembersInjector, paramProvider);
  }
}
