package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IQueryPackageAPI;

import dagger.internal.Factory;

/**
 * Calls ApiModule.provideIQueryPackageAPI on every get().
 */
public final class ApiModule_ProvideIQueryPackageAPIFactory implements Factory<IQueryPackageAPI> {
  private final ApiModule module;

  public ApiModule_ProvideIQueryPackageAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IQueryPackageAPI get() {
    IQueryPackageAPI provided = module.provideIQueryPackageAPI();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IQueryPackageAPI> create(ApiModule module) {
    return new ApiModule_ProvideIQueryPackageAPIFactory(module);
  }
}
