/*
 * Supplies IReservationConfigAPI by delegating each get() to
 * ApiModule.provideReservationConfigAPI. No result is cached here, and a null result is thrown as
 * NullPointerException.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IReservationConfigAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideReservationConfigAPIFactory
    implements Factory<IReservationConfigAPI> {
  private final ApiModule module;

  public ApiModule_ProvideReservationConfigAPIFactory(ApiModule module) {
    // Enforced only with assertions on; otherwise a null module shows up on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public IReservationConfigAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IReservationConfigAPI api = module.provideReservationConfigAPI();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IReservationConfigAPI> create(ApiModule module) {
    return new ApiModule_ProvideReservationConfigAPIFactory(module);
  }
}
