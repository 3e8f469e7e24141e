/*
 * Dagger Factory for ISycUserAddressAPI: get() delegates to ApiModule.provideISycUserAddressAPI
 * every time it is called and throws rather than hand out null.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.ISycUserAddressAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideISycUserAddressAPIFactory
    implements Factory<ISycUserAddressAPI> {
  private final ApiModule module;

  public ApiModule_ProvideISycUserAddressAPIFactory(ApiModule module) {
    // The assert only runs when assertions are enabled; otherwise a null module is stored and
    // fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public ISycUserAddressAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    ISycUserAddressAPI api = module.provideISycUserAddressAPI();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<ISycUserAddressAPI> create(ApiModule module) {
    return new ApiModule_ProvideISycUserAddressAPIFactory(module);
  }
}
