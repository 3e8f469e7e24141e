/*
 * Dagger Factory for ILogisticTimeExpressServiceAPI that calls
 * ApiModule.provideLogisticTimeExpressServiceAPI afresh on each get() and fails with
 * NullPointerException if that returns null. create and the constructor are interchangeable.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideLogisticTimeExpressServiceAPIFactory
    implements Factory<ILogisticTimeExpressServiceAPI> {
  private final ApiModule module;

  public ApiModule_ProvideLogisticTimeExpressServiceAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILogisticTimeExpressServiceAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    ILogisticTimeExpressServiceAPI api = module.provideLogisticTimeExpressServiceAPI();
    // Checking here makes the null surface where the binding is resolved rather than later in the
    // code that uses the API.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<ILogisticTimeExpressServiceAPI> create(ApiModule module) {
    return new ApiModule_ProvideLogisticTimeExpressServiceAPIFactory(module);
  }
}
