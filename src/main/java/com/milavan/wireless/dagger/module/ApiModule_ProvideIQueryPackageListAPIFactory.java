/*
 * Supplies IQueryPackageListAPI to the Dagger graph. Each get() calls
 * ApiModule.provideIQueryPackageListAPI again, keeping no instance of its own, and turns a null
 * result into an error.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideIQueryPackageListAPIFactory
    implements Factory<IQueryPackageListAPI> {
  private final ApiModule module;

  public ApiModule_ProvideIQueryPackageListAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IQueryPackageListAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IQueryPackageListAPI api = module.provideIQueryPackageListAPI();
    // A null from the module is rejected here, so consumers of this factory never receive null.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IQueryPackageListAPI> create(ApiModule module) {
    return new ApiModule_ProvideIQueryPackageListAPIFactory(module);
  }
}
